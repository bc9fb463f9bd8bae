/*
 * Holds the income-proof bill rules and printing. Button visibility comes from BUTTON_RULES
 * matched against a bill's {deal status, template uploaded, issue type}. BaseOperation, built
 * through decorator, uses the same rules to allow or refuse an operation. The printing side opens
 * a fresh print task id, prints bills per form id through PrintEngine, and turns the attachments
 * into download urls.
 */
package kd.swc.hcss.business.service.income;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import kd.bos.svc.util.print.PrintEngine;
import kd.bos.svc.util.print.PrtTaskResult;
import kd.swc.hcss.business.web.income.billop.BaseOperation;

/**
 * 收入证明单据服务：按钮显隐、操作、打印及下载
 */
public class IncomeProofBillService {

    /** 收入证明单据 */
    public static final String BILL_ENTITY = "hcss_incomeproofbill";

    /**
     * 按钮规则：按钮 -> {处理状态, 是否上传模板, 开具方式}，null 为通配。
     * 处理状态 A-待处理，B-已保存收入信息，C-已确认提交，D-已开具；是否上传模板 1-是，0-否；开具方式 1-纸质，2-电子
     */
    private static final Map<String, String[]> BUTTON_RULES = ImmutableMap.<String, String[]>builder()
            .put("save", new String[]{"A", null, null})
            .put("firmcommit", new String[]{"B", null, null})
            .put("modify", new String[]{"C", null, null})
            .put("issued", new String[]{"C", "0", "1"})
            .put("receiveddeal", new String[]{"C", "1", null})
            .put("claimed", new String[]{"D", null, "1"})
            .put("resign", new String[]{"D", null, "2"})
            .build();

    /**
     * 按单据状态显示、隐藏按钮，每条匹配的规则显示其按钮
     *
     * @param btnArray {处理状态, 是否上传模板, 开具方式}
     * @return showButtons-显示的按钮，hideButtons-隐藏的按钮
     */
    public Map<String, List<String>> showHideButtons(String[] btnArray) {
        // Lists fill in BUTTON_RULES insertion order, which ImmutableMap keeps, so callers can
        // rely on button order.
        List<String> showButtons = Lists.newArrayList();
        List<String> hideButtons = Lists.newArrayList();
        // Rules are checked independently, so several buttons can show at once. With {C, 0, 1},
        // modify and issued match, receiveddeal fails on the template column, and the other four
        // fail on status.
        for (Map.Entry<String, String[]> rule : BUTTON_RULES.entrySet()) {
            (isMatch(btnArray, rule.getValue()) ? showButtons : hideButtons).add(rule.getKey());
        }
        Map<String, List<String>> buttonsMap = Maps.newHashMapWithExpectedSize(2);
        buttonsMap.put("showButtons", showButtons);
        buttonsMap.put("hideButtons", hideButtons);
        // Each rule key lands in exactly one of the two lists.
        return buttonsMap;
    }

    /** 规则中为 null 的项视为匹配 */
    private static boolean isMatch(String[] btnArray, String[] rule) {
        // The state array must have the same three columns as the rules; any other length matches
        // no rule and hides every button.
        if (btnArray.length != rule.length) {
            return false;
        }
        for (int i = 0; i < rule.length; i++) {
            // A null rule column matches anything, including a null state value. A non-null rule
            // column never matches a null state value, because equals(null) is false.
            if (rule[i] != null && !rule[i].equals(btnArray[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each call gives a new operation bound to this service and to one operation key.
     */
    public BaseOperation decorator(String opNumber) {
        return new BaseOperation(this, opNumber);
    }

    /**
     * A random UUID per call, so every preview or download runs as its own print task.
     */
    public String getPreviewIncomeProofBillPdfTaskId() {
        return UUID.randomUUID().toString();
    }

    /**
     * @param printBillMap 表单标识 -> 单据id集合
     */
    public List<PrtTaskResult.Attach> getPreviewIncomeProofBillPdfAttachList(String taskId, Map<String, List<Object>> printBillMap, String pageId) {
        List<PrtTaskResult.Attach> attachList = Lists.newArrayList();
        // There is one print call per form id, and attachments are appended in the map's iteration
        // order. An empty map gives an empty list.
        printBillMap.forEach((formId, billIds) -> attachList.addAll(PrintEngine.print(taskId, formId, billIds)));
        return attachList;
    }

    /** 在新的打印任务中打印单据，返回证明文件的下载外链 */
    public List<String> getDownUrls(List<Object> ids) {
        // All ids are printed under the bill entity in a single new task. The urls keep the
        // attachment order, e.g. ids [1001, 1002] give two urls with 1002's second.
        return getPreviewIncomeProofBillPdfAttachList(getPreviewIncomeProofBillPdfTaskId(), Collections.singletonMap(BILL_ENTITY, ids), null)
                .stream().map(PrtTaskResult.Attach::getUrl).collect(Collectors.toList());
    }
}
