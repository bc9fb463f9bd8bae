/*
 * Fills a FormShowParameter with a form id, show type and custom parameters. It only prepares the
 * parameter and does not open anything. printPreview reuses that filling step to build one
 * print-preview parameter per printed attachment. All of them carry the same task id, each carries
 * its own attachment url, and each opens in a new main tab.
 */
package kd.swc.hcss.business.handle.action;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.svc.util.print.PrtTaskResult;

/**
 * 表单界面的打开处理
 */
public class FormHandle implements IViewHandle {

    /** 宿主平台的打印预览表单 */
    private static final String PRINT_PREVIEW_FORM = "bos_printpreview";

    @Override
    public void showForm(FormShowParameter parameter, String formId, ShowType showType, IFormView view, Map<String, Object> customParams) {
        // The caller supplies the parameter object, and this method sets three of its fields in
        // place.
        parameter.setFormId(formId);
        parameter.setShowType(showType);
        parameter.setCustomParams(customParams);
    }

    /**
     * 打印预览：每个附件一个新页签的预览表单
     *
     * @param taskId     打印任务id
     * @param attachList 附件集合
     * @return 预览界面对象
     */
    public static List<FormShowParameter> printPreview(String taskId, List<PrtTaskResult.Attach> attachList) {
        // One parameter is built per attachment, so an empty list gives an empty result, and a
        // null list fails here on size().
        List<FormShowParameter> paras = Lists.newArrayListWithCapacity(attachList.size());
        FormHandle handle = new FormHandle();
        for (PrtTaskResult.Attach attach : attachList) {
            // A fresh map per attachment, so each parameter holds its own url rather than the last
            // one written.
            Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(2);
            customParams.put("taskId", taskId);
            customParams.put("url", attach.getUrl());
            FormShowParameter parameter = new FormShowParameter();
            handle.showForm(parameter, PRINT_PREVIEW_FORM, ShowType.MainNewTabPage, null, customParams);
            paras.add(parameter);
        }
        // The order follows attachList, so the n-th parameter previews the n-th attachment.
        return paras;
    }
}
