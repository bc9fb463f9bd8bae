// 宿主平台替身（stub）：打开表单的参数
package kd.bos.form;

import java.util.Map;

public class FormShowParameter {

    private String formId;
    private ShowType showType;
    private Map<String, Object> customParams;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{formId=" + formId + ", showType=" + showType + ", customParams=" + customParams + "}";
    }
}
