/*
 * Hands a licence string and a package licence string to a LicenceController as a Callable so the
 * work can run off the calling thread. call passes them to the controller's licenceHandler in that
 * order.
 */
package com.ixdario.fido.client.core;

import java.util.concurrent.Callable;

/**
 * 类功能描述:</br>
 * name:LicenceApplyTask类(授权申请任务,用于异步线程)
 **/
public class LicenceApplyTask implements Callable {

    public final LicenceController licenceController;
    public final String licence;
    public final String packageLicence;

    public LicenceApplyTask(LicenceController licenceController, String licence, String packageLicence) {
        this.licenceController = licenceController;
        this.licence = licence;
        this.packageLicence = packageLicence;
    }

    /**
     * call(将授权信息和包授权信息交给授权控制器)
     *
     * @return Object
     */
    @Override
    public Object call() {
        licenceController.licenceHandler
                .licence(licence);
        licenceController.licenceHandler
                .packageLicence(packageLicence);
        // Always TRUE; failures surface only as exceptions thrown by the handler.
        return Boolean.TRUE;
    }
}
