/*
 * Maps a handling type to a view handler: FORM_HANDLE gives a new FormHandle on each call, and
 * null gives null.
 */
package kd.swc.hcss.business.handle;

import kd.swc.hcss.business.handle.action.FormHandle;
import kd.swc.hcss.business.handle.action.IViewHandle;
import kd.swc.hcss.common.enums.HandleTypeEnum;

/**
 * 按处理方式获取界面打开处理
 */
public class ViewHandleFactory {

    public static IViewHandle getHandle(HandleTypeEnum handleType) {
        return HandleTypeEnum.FORM_HANDLE == handleType ? new FormHandle() : null;
    }
}
