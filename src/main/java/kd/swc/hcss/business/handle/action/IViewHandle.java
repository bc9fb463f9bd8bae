package kd.swc.hcss.business.handle.action;

import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;

/**
 * 界面打开处理
 */
public interface IViewHandle {

    /**
     * 填充打开界面的参数
     *
     * @param parameter    界面参数
     * @param formId       表单标识
     * @param showType     打开方式
     * @param view         当前界面
     * @param customParams 自定义参数
     */
    void showForm(FormShowParameter parameter, String formId, ShowType showType, IFormView view, Map<String, Object> customParams);
}
