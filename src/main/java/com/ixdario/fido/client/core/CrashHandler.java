/*
 * A singleton that replaces the process-wide uncaught-exception handler and keeps the previous
 * one. init must run before anything is caught, because it installs the singleton and saves the
 * prior handler.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

/**
 *全局程序异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Created eagerly but not final; getInstance returns whatever this field currently holds.
     */
    public static CrashHandler INSTANCE = new CrashHandler();
    //系统默认的异常处理器
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public void init(Context context){
        this.context = context;
        //获取系统默认的未捕获异常的处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置自定义的异常处理器
        Thread.setDefaultUncaughtExceptionHandler( this );
    }
    @Override
    public void uncaughtException(Thread t, Throwable error) {
        try{
            // Only a null throwable is passed on to the saved handler. Any real error leads to the
            // wait below and then the process being killed.
            if(!hasThrowable(error) && defaultHandler!=null){
                defaultHandler.uncaughtException(t, error);
                return;
            }
            Thread.sleep(3000); //程序在3s后异常退出
        }catch (InterruptedException ie){
            // 等待被中断时直接退出
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    public static CrashHandler getInstance(){
        return INSTANCE;
    }
    public final boolean hasThrowable(Throwable ex) {
        return ex!=null;
    }
}
