/*
 * Holds a page configuration in a LiveData that observers watch. postPageConfig uses postValue, so
 * it can be called off the main thread.
 */
package com.bratetia.module.bridge.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.bratetia.library.base.BaseViewModel;
import com.bratetia.module.bridge.model.BridgePageConfig;

public class BridgePageViewModel extends BaseViewModel {

    public final MutableLiveData<BridgePageConfig> configLiveData = new MutableLiveData<>();

    public void postPageConfig(BridgePageConfig config) {
        configLiveData.postValue(config);
    }
}
