/*
 * Holds a single public string constant used as an action identifier.
 */
package com.ixdario.fido.client.core;

public class PictureActions {

    /**
     * 删除预览位置的动作
     */
    public static final String DELETE_PREVIEW_POSITION_ACTION = "com.bratetia.library.media.picture.action.delete_preview_position";


}
