// Stand-in for the app packer's shell application: a plain Application.
package com.ano.gshell;

import android.app.Application;

public class AnoApplication extends Application {
}
