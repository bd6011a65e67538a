package com.calvalio.networkprobe.action;

/**
 * One probe run: run() does the work on the dispatcher's thread; cancel() stops it before the
 * next address and silences its listener.
 */
public interface IAction extends Runnable {
    void cancel();
}
