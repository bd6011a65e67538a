#!/bin/sh
# The start: boots the program under Robolectric and plays the game's, the user's and the server
# operator's part, one step an argument (README lists the steps):
#   ./run.sh 'unity init' 'unity login' 'type gs_id_et_email a@b.c' 'click Login' 'back' 'wait 3' 'shot a.png'
# It prints, after each step, the screen in front, its texts, any toast and what reached Unity.
cd "$(dirname "$0")" || exit 1
mkdir -p target
: > target/start-steps.txt
for step in "$@"; do printf '%s\n' "$step" >> target/start-steps.txt; done
rm -f target/start-output.txt
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false > target/start-mvn.txt 2>&1
status=$?
if [ -f target/start-output.txt ]; then cat target/start-output.txt; fi
if [ $status -ne 0 ]; then tail -40 target/start-mvn.txt; fi
exit $status
