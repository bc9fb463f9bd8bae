/*
 * Serves remote calls for the income proof bill flow: each public method reads a parameter map,
 * hands the work to the shared IncomeProofBillService, the current session's form view or
 * OperationServiceHelper, and returns a result map. The result maps use keys such as success, msg
 * and data. Validation goes through the decorated operation that
 * IncomeProofBillService.decorator(opNumber) returns, calling beforeOperation. previewIncomeProof
 * instead takes an OperationResult that the caller already holds and passes it to afterOperation.
 * When a try block fails, the error is logged, success is set to false and a KDBizException
 * carrying the original message is thrown, so the caller gets the exception instead of the map.
 */
package kd.swc.hcss.mservice;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.SessionManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.svc.util.print.PrtTaskResult;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcss.business.handle.ViewHandleFactory;
import kd.swc.hcss.business.handle.action.FormHandle;
import kd.swc.hcss.business.handle.action.IViewHandle;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.business.web.income.billop.BaseOperation;
import kd.swc.hcss.common.enums.HandleTypeEnum;
import kd.swc.hcss.common.util.BaseResult;
import kd.swc.hcss.mservice.api.IShareService;

/**
 * 可共用的涉及到操作的方法
 */
public class ShareService implements IShareService {

    private static final Log logger = LogFactory.getLog(ShareService.class);
    /**
     * Package-private instance fields used as the keys of every button map built in
     * putButtonInfos: btnkey holds the button id, btnname the localized label and opkey the
     * operation the client should invoke.
     */
    String BTNKEY = "btnkey";
    String BTNNAME = "btnname";
    String OPKEY = "opkey";
    /**
     * One service instance per ShareService, obtained from DomainFactory; the validators,
     * downUrls, getButtonViewByActivityId and previewIncomeProof all delegate to it.
     */
    private final IncomeProofBillService incomeProofBillService = DomainFactory.getInstance(IncomeProofBillService.class);

    /**
     * Resource project name passed to ResManager.loadKDString for every localized label and
     * message in this class.
     */
    private static final String RESOURCES = "swc-hcss-mservice";

    /**
     * 供外部操作此界面上的操作，只限在form表单
     *
     * @param pageId
     * @param opkey
     * @param operateOption
     * @return
     */
    public Map<String, Object> invokeOperation(String pageId, String opkey, OperateOption operateOption) {
        // The map holds exactly two entries, operationResult and acts, so the initial capacity is
        // 2.
        Map<String, Object> resultMap = new HashMap<>(2);
        // The page id selects an open view from the current session; if no view is found, an empty
        // immutable map is returned and no operation runs.
        IFormView formView = SessionManager.getCurrent().getView(pageId);
        if (formView == null) {
            return Collections.emptyMap();
        }
        // The plain invokeOperation overload is used when no option is given; otherwise the
        // caller's option is passed through unchanged.
        OperationResult operationResult;
        // 操作结果
        if (operateOption == null) {
            operationResult = formView.invokeOperation(opkey);
        } else {
            operationResult = formView.invokeOperation(opkey, operateOption);
        }
        // Defaults to an empty list, so acts is never null even when the view offers no
        // IClientViewProxy service.
        List<Object> acts = new ArrayList<>(0);
        IClientViewProxy clientViewProxy = formView.getService(IClientViewProxy.class);
        if (clientViewProxy != null) {
            // 操作成功后客户端动作
            acts = clientViewProxy.getActionResult();
        }
        resultMap.put("operationResult", operationResult);
        resultMap.put("acts", acts);

        return resultMap;
    }

    /**
     * The data map is filled only when activityNumber is hcss_incomeproofbill and the record
     * loads. In any other case data is an empty map and success is still true.
     */
    @Override
    public Map<String, Object> getButtonViewByActivityId(Map<String, Object> paramMap) {
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        Map<String, Object> showInfoMap = Maps.newHashMapWithExpectedSize(16);
        try {
            // A missing activityId becomes the text "null", which Long.valueOf rejects with
            // NumberFormatException; the catch block below rethrows it as KDBizException.
            Long activityId = Long.valueOf(String.valueOf(paramMap.get("activityId")));
            String activityNumber = String.valueOf(paramMap.get("activityNumber"));
            if ("hcss_incomeproofbill".equals(activityNumber)) {
                // Loads the bill by id, using activityNumber as the entity name; a null result
                // leaves showInfoMap empty.
                DynamicObject incomeproofBill = BusinessDataServiceHelper.loadSingle(activityId, activityNumber);
                if (incomeproofBill != null) {
                    // 获取移动端表单 收入证明页面
                    String showFormNum = "hcss_incomeproof_ssc";
                    showInfoMap.put("showform", showFormNum);

                    String dealStatus = incomeproofBill.getString("dealstatus");
                    String isUpload = incomeproofBill.getString("isuploadtpl");
                    String issueType = incomeproofBill.getString("issuetype");
                    List<Map<String, Object>> buttonInfos = Lists.newArrayListWithCapacity(16);
                    // The three bill fields, in the order dealStatus, isUpload, issueType, form
                    // the rule tuple that showHideButtons evaluates; only its showButtons list is
                    // used here.
                    String[] btnArray = {dealStatus, isUpload, issueType};
                    Map<String, List<String>> buttonsMap = incomeProofBillService.showHideButtons(btnArray);
                    List<String> showButtons = buttonsMap.get("showButtons");

                    // buttonInfos is filled in place and then stored under buttons.
                    putButtonInfos(showButtons, buttonInfos, dealStatus);

                    showInfoMap.put("buttons", buttonInfos);
                    // Returns dealStatus to the client as a custom parameter next to the form
                    // number and buttons.
                    Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(16);
                    customParams.put("dealStatus", dealStatus);
                    showInfoMap.put("customParams", customParams);
                }
            }
            rpcResult.put("data", showInfoMap);
            rpcResult.put("success", Boolean.TRUE);
        } catch (Exception exception) {
            logger.error("invoke hrcs IHRCSDataPermissionService error", exception);
            rpcResult.put("success", Boolean.FALSE);
            // The false success flag set just above stays inside rpcResult; the caller receives
            // only the KDBizException with the original message.
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }

    /**
     * Appends one map per visible button in a fixed order: save, modify, firmcommit, issued,
     * receiveddeal, claimed, resign. That order holds whatever order showButtons has, and a button
     * absent from showButtons is skipped.
     */
    private void putButtonInfos(List<String> showButtons, List<Map<String, Object>> buttonInfos, String dealStatus) {
        // Save is also added whenever dealStatus is B, even if showButtons lacks it. Its opkey is
        // saveincomeinfo, while every other button here uses its btnkey as the opkey.
        if (showButtons.contains("save") || "B".equals(dealStatus)) {
            Map<String, Object> saveMap = new HashMap<>();
            saveMap.put(BTNKEY, "save");
            saveMap.put(BTNNAME, ResManager.loadKDString("保存", "ShareService_0", RESOURCES));
            saveMap.put(OPKEY, "saveincomeinfo");
            buttonInfos.add(saveMap);
        }
        if (showButtons.contains("modify")) {
            Map<String, Object> modifyMap = new HashMap<>();
            modifyMap.put(BTNKEY, "modify");
            modifyMap.put(BTNNAME, ResManager.loadKDString("修改", "ShareService_1", RESOURCES));
            modifyMap.put(OPKEY, "modify");
            buttonInfos.add(modifyMap);
        }

        if (showButtons.contains("firmcommit")) {
            Map<String, Object> firmCommitMap = new HashMap<>();
            firmCommitMap.put(BTNKEY, "firmcommit");
            firmCommitMap.put(BTNNAME, ResManager.loadKDString("确认提交", "ShareService_2", RESOURCES));
            firmCommitMap.put(OPKEY, "firmcommit");
            buttonInfos.add(firmCommitMap);
        }
        if (showButtons.contains("issued")) {
            Map<String, Object> issuedMap = new HashMap<>();
            issuedMap.put(BTNKEY, "issued");
            issuedMap.put(BTNNAME, ResManager.loadKDString("打印纸质证明", "ShareService_3", RESOURCES));
            issuedMap.put(OPKEY, "issued");
            buttonInfos.add(issuedMap);
        }
        if (showButtons.contains("receiveddeal")) {
            Map<String, Object> receiveddealMap = new HashMap<>();
            receiveddealMap.put(BTNKEY, "receiveddeal");
            receiveddealMap.put(BTNNAME, ResManager.loadKDString("确认已开具", "ShareService_4", RESOURCES));
            receiveddealMap.put(OPKEY, "receiveddeal");
            buttonInfos.add(receiveddealMap);
        }

        if (showButtons.contains("claimed")) {
            Map<String, Object> claimedMap = new HashMap<>();
            claimedMap.put(BTNKEY, "claimed");
            claimedMap.put(BTNNAME, ResManager.loadKDString("通知领取", "ShareService_5", RESOURCES));
            claimedMap.put(OPKEY, "claimed");
            buttonInfos.add(claimedMap);
        }
        if (showButtons.contains("resign")) {
            Map<String, Object> resignMap = new HashMap<>();
            resignMap.put(BTNKEY, "resign");
            resignMap.put(BTNNAME, ResManager.loadKDString("重新签署", "ShareService_7", RESOURCES));
            resignMap.put(OPKEY, "resign");
            buttonInfos.add(resignMap);
        }
    }

    /**
     * 判断存储的按钮规则和用户按照规则下传的按钮是否匹配
     *
     * @param btnArray 存储的按钮规则
     * @param array    用户下传的按钮规则
     * @return true-匹配，false-不匹配
     */
    private boolean isMatch(String[] btnArray, String[] array) {
        // 判断数组长度是否一样
        if (btnArray.length != array.length) {
            // Arrays of different lengths never match, even when one is a prefix of the other.
            return false;
        }
        // 逐项比较，array 中为 null 的项视为匹配
        for (int i = 0; i < btnArray.length; i++) {
            // A null entry in array works as a wildcard: with btnArray {"A","1","2"}, array
            // {"A",null,"2"} matches, but {"B",null,"2"} fails at index 0. A null in btnArray
            // matches only a null in array.
            String value = array[i];
            if (value != null) {
                if (!value.equals(btnArray[i])) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 确认提交校验
     *
     * @param paramMap
     * @return
     */
    @Override
    public Map<String, Object> firmCommitValidator(Map<String, Object> paramMap) {
        // Runs only the pre-operation check for the single DynamicObject passed as currentViewDy
        // and returns its message and success flag, without the data that the other validators
        // include.
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        try {
            // A missing opNumber becomes the text "null", and that text is what decorator
            // receives.
            String opNumber = String.valueOf(paramMap.get("opNumber"));
            DynamicObject dynamicObject = (DynamicObject) paramMap.get("currentViewDy");
            BaseResult<?> baseResult = incomeProofBillService.decorator(opNumber).beforeOperation(dynamicObject);
            rpcResult.put("msg", baseResult.getMessage());
            //成功状态
            rpcResult.put("success", baseResult.isSuccess());
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService firmCommitValidator error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }

        return rpcResult;
    }

    @Override
    public Map<String, Object> listValidator(Map<String, Object> paramMap) {
        // Validates the rows selected in a list view rather than a single form object, and also
        // returns the check's data.
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        // 当前选择的数据
        try {
            String opNumber = String.valueOf(paramMap.get("opNumber"));
            ListSelectedRowCollection listSelectedData = (ListSelectedRowCollection) paramMap.get("listSelectedData");
            // Sets the currbizappid variable to hstc on a fresh option for the check; the third
            // beforeOperation argument is null.
            OperateOption operateOption = OperateOption.create();
            operateOption.setVariableValue("currbizappid", "hstc");
            BaseResult<?> baseResult = incomeProofBillService.decorator(opNumber).beforeOperation(listSelectedData, operateOption, null);
            rpcResult.put("msg", baseResult.getMessage());
            rpcResult.put("data", baseResult.getData());
            //成功状态
            rpcResult.put("success", baseResult.isSuccess());
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService listValidator error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }

    @Override
    public Map<String, Object> dataValidator(Map<String, Object> paramMap) {
        // Same flow as listValidator, but it checks the current view's DynamicObject through the
        // three-argument beforeOperation overload.
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        // 当前界面的数据
        try {
            String opNumber = String.valueOf(paramMap.get("opNumber"));
            DynamicObject dynamicObject = (DynamicObject) paramMap.get("currentViewDy");
            BaseOperation decorator = incomeProofBillService.decorator(opNumber);
            OperateOption operateOption = OperateOption.create();
            operateOption.setVariableValue("currbizappid", "hstc");
            BaseResult<?> baseResult = decorator.beforeOperation(dynamicObject, operateOption, null);
            rpcResult.put("msg", baseResult.getMessage());
            rpcResult.put("data", baseResult.getData());
            //成功状态
            rpcResult.put("success", baseResult.isSuccess());
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService dataValidator error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }

    /**
     * 文件下载外链
     *
     * @param paramMap 前端请求传递的参数
     * @return rpc结果
     */
    @Override
    public Map<String, Object> downUrls(Map<String, Object> paramMap) {
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        try {
            // Unchecked cast; if successIds holds another type, the ClassCastException is rethrown
            // as KDBizException.
            List<Object> successIds = (List<Object>) paramMap.get("successIds");
            // The service turns the bill ids into download URLs, which go back unchanged under
            // data.
            List<String> downUrls = incomeProofBillService.getDownUrls(successIds);
            rpcResult.put("data", downUrls);
            rpcResult.put("success", Boolean.TRUE);
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService downUrls error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }

    /**
     * 确认提交
     *
     * @param paramMap
     * @return
     */
    @Override
    public Map<String, Object> firmCommit(Map<String, Object> paramMap) {
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        try {
            // The option sets ishasright, skipCheckDataPermission and
            // skipCheckSpecialDataPermission to true before the operation runs.
            OperateOption operateOption = OperateOption.create();
            String opNumber = String.valueOf(paramMap.get("opNumber"));
            operateOption.setVariableValue("ishasright", "true");
            operateOption.setVariableValue("skipCheckDataPermission", "true");
            // 跳过特殊用户的控制范围
            operateOption.setVariableValue("skipCheckSpecialDataPermission", "true");
            // Runs opNumber on entity hcss_incomeproofhandle with the single id from paramMap as
            // its only target.
            OperationResult operationResult = OperationServiceHelper.executeOperate(opNumber, "hcss_incomeproofhandle", new Object[]{paramMap.get("id")}, operateOption);
            // A non-null result is returned at once with its own message and success flag. Only a
            // null result from executeOperate leads to the success reply with the localized commit
            // message.
            if (operationResult != null) {
                rpcResult.put("msg", operationResult.getMessage());
                // 操作结果
                rpcResult.put("operationResult", operationResult);
                rpcResult.put("success", operationResult.isSuccess());
                return rpcResult;
            }
            rpcResult.put("success", Boolean.TRUE);
            rpcResult.put("msg", ResManager.loadKDString("提交成功。", "ShareService_6", RESOURCES));
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService firmCommit error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }

    /**
     * 查看开具日志
     *
     * @param paramMap
     * @return
     */
    @Override
    public Map<String, Object> viewissuelog(Map<String, Object> paramMap) {
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        try {
            // Any filter may be passed, or none. isSelect is true only when a filter is present,
            // and a null filter is set on the list parameter as is.
            QFilter filterList = (QFilter) paramMap.get("filterList");
            // The view handle comes from the factory by handle type; FORM_HANDLE selects the
            // form-based handle.
            IViewHandle handle = ViewHandleFactory.getHandle(HandleTypeEnum.FORM_HANDLE);
            ListShowParameter parameter = new ListShowParameter();
            Map<String, Object> map = new HashMap<>(16);
            map.put("isSelect", filterList != null);
            ListFilterParameter listFilterParameter = parameter.getListFilterParameter();
            listFilterParameter.setFilter(filterList);
            // Opens hcss_issueprooflog as a new main tab, using the parameter that already carries
            // the filter. The same parameter object is returned to the caller as
            // listShowParameter.
            handle.showForm(parameter, "hcss_issueprooflog", ShowType.MainNewTabPage, null, map);
            rpcResult.put("listShowParameter", parameter);
            rpcResult.put("success", Boolean.TRUE);
            // On success this reuses the ShareService_6 text that firmCommit also returns.
            rpcResult.put("msg", ResManager.loadKDString("提交成功。", "ShareService_6", RESOURCES));
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService firmCommit error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }

    /**
     * 预览收入证明
     * 预览表单
     *
     * @param paramMap
     * @return 要打开的预览表单集合
     */
    @Override
    public Map<String, Object> previewIncomeProof(Map<String, Object> paramMap) {
        Map<String, Object> rpcResult = Maps.newHashMapWithExpectedSize(16);
        try {
            String pageId = String.valueOf(paramMap.get("pageId"));
            // 操作结果
            OperationResult operationResult = (OperationResult) paramMap.get("operationResult");
            String opNumber = String.valueOf(paramMap.get("opNumber"));
            // Post-processes an OperationResult the caller already holds, using the decorated
            // operation for opNumber. A failed result ends the method early with its message and
            // success false.
            BaseResult<?> baseResult = incomeProofBillService.decorator(opNumber).afterOperation(operationResult);
            if (!baseResult.isSuccess()) {
                rpcResult.put("success", Boolean.FALSE);
                rpcResult.put("msg", baseResult.getMessage());
                return rpcResult;
            }
            // Unchecked cast of the post-processing data to a map from text keys to object lists,
            // which the attachment step consumes.
            Map<String, List<Object>> printBillMap = (Map<String, List<Object>>) baseResult.getData();
            // The service supplies a print task id first. Building the attachments needs it
            // together with the bill map and the page id, and printPreview then needs the same id
            // with those attachments.
            String taskId = incomeProofBillService.getPreviewIncomeProofBillPdfTaskId();
            // 附件集合
            List<PrtTaskResult.Attach> attachList = incomeProofBillService.getPreviewIncomeProofBillPdfAttachList(taskId, printBillMap, pageId);
            // 预览界面对象
            List<FormShowParameter> paras = FormHandle.printPreview(taskId, attachList);
            rpcResult.put("paras", paras);
            rpcResult.put("success", Boolean.TRUE);
            // msg is stored explicitly as null on success, so the key is always present in the
            // reply.
            rpcResult.put("msg", null);
        } catch (Exception exception) {
            // 记录错误日志
            logger.error("invoke hcss ShareService firmCommit error", exception);
            rpcResult.put("success", Boolean.FALSE);
            throw new KDBizException(exception.getMessage());
        }
        return rpcResult;
    }
}
