package kd.swc.hcss.common.enums;

/**
 * 界面处理方式
 */
public enum HandleTypeEnum {
    /** 表单 */
    FORM_HANDLE
}
