// 宿主平台替身（stub）：表单的打开方式
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
