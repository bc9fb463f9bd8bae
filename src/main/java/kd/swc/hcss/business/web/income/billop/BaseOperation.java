/*
 * Guards one bill operation with the same rules that hide buttons. An operation is allowed on a
 * bill when its key is not among the buttons IncomeProofBillService would hide for that bill's
 * state. Single-bill and list checks run before the operation. afterOperation then turns the
 * platform's result into the form-id-to-ids map that the print methods take. Every outcome is
 * wrapped in BaseResult.
 */
package kd.swc.hcss.business.web.income.billop;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.common.util.BaseResult;

/**
 * 收入证明单据的一个操作：操作前按单据状态校验，操作后给出要打印的单据
 */
public class BaseOperation {

    /**
     * Resource project passed to ResManager when loading the refusal message.
     */
    private static final String RESOURCES = "swc-hcss-business";

    private final IncomeProofBillService incomeProofBillService;
    private final String opNumber;

    public BaseOperation(IncomeProofBillService incomeProofBillService, String opNumber) {
        this.incomeProofBillService = incomeProofBillService;
        this.opNumber = opNumber;
    }

    /**
     * 当前单据的状态是否允许此操作
     */
    public BaseResult<?> beforeOperation(DynamicObject bill) {
        return beforeOperation(bill, null, null);
    }

    public BaseResult<?> beforeOperation(DynamicObject bill, OperateOption operateOption, IFormView view) {
        // bill must not be null, since isAllowed reads its fields. A refusal names the bill's
        // primary key in the message.
        return isAllowed(bill) ? BaseResult.success(null) : BaseResult.fail(refusedMessage(bill.getPkValue()), null);
    }

    /**
     * 列表选中的单据是否都允许此操作
     *
     * @return 数据为允许此操作的单据id
     */
    public BaseResult<List<Object>> beforeOperation(ListSelectedRowCollection listSelectedData, OperateOption operateOption, IFormView view) {
        List<Object> allowedIds = Lists.newArrayList();
        List<Object> refusedIds = Lists.newArrayList();
        for (Object pk : listSelectedData.getPrimaryKeyValues()) {
            // Each selected key is reloaded as a bill, and a key with no stored bill counts as
            // refused.
            DynamicObject bill = BusinessDataServiceHelper.loadSingle(pk, IncomeProofBillService.BILL_ENTITY);
            (bill != null && isAllowed(bill) ? allowedIds : refusedIds).add(pk);
        }
        // A failure still returns the allowed ids, so the caller can go on with those. For
        // example, issued on 1001 (status B) and 1002 (status C) fails, returns [1002], and names
        // [1001] in the message.
        return refusedIds.isEmpty() ? BaseResult.success(allowedIds) : BaseResult.fail(refusedMessage(refusedIds), allowedIds);
    }

    /**
     * 操作后：成功的单据即要打印的单据
     *
     * @return 数据为 表单标识 -> 单据id集合
     */
    public BaseResult<Map<String, List<Object>>> afterOperation(OperationResult operationResult) {
        if (!operationResult.isSuccess()) {
            // A failed operation passes the platform's message through and gives no bills to
            // print.
            return BaseResult.fail(operationResult.getMessage(), null);
        }
        // The keys are placed under the bill entity, the shape
        // getPreviewIncomeProofBillPdfAttachList expects.
        return BaseResult.success(Collections.singletonMap(IncomeProofBillService.BILL_ENTITY, operationResult.getSuccessPkIds()));
    }

    private boolean isAllowed(DynamicObject bill) {
        // The column order must match BUTTON_RULES: deal status, template uploaded, issue type.
        String[] btnArray = {bill.getString("dealstatus"), bill.getString("isuploadtpl"), bill.getString("issuetype")};
        // Only the hidden list is checked, so an operation key that is not a rule key is in
        // neither list and is always allowed.
        return !incomeProofBillService.showHideButtons(btnArray).get("hideButtons").contains(opNumber);
    }

    private String refusedMessage(Object ids) {
        // %1$s takes one key or the list's text form, such as [1001], and %2$s takes the operation
        // key.
        return String.format(ResManager.loadKDString("单据%1$s的当前状态不允许执行“%2$s”操作。", "BaseOperation_0", RESOURCES), ids, opNumber);
    }
}
