/*
 * Takes a list of LocalMedia and hands the processed list to a ResultCallback5.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import com.bratetia.library.media.picture.entity.LocalMedia;

import java.util.List;

public interface MediaProcessor {

    void process(Context context, List<LocalMedia> mediaList, ResultCallback5<List<LocalMedia>> callback);


}
