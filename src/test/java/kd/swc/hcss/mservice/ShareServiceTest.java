/*
 * Tests ShareService against the sample host data: bills 1001 (status B) and 1002 (status C), both
 * with no uploaded template and paper issue, and PAGE_ID open on 1001. Each test feeds a parameter
 * map and checks the returned map's keys, such as success, msg and data. The checks cover
 * operation validation, the button view, download urls, the issue log list and print preview. A
 * last test checks the wildcard button rules directly on IncomeProofBillService.
 */
package kd.swc.hcss.mservice;

import static kd.bos.example.HostExample.BILL;
import static kd.bos.example.HostExample.PAGE_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.example.HostExample;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 按示例接入宿主：单据 1001 状态 B，1002 状态 C
 */
class ShareServiceTest {

    /**
     * One service instance serves every test, and the host data it reads is static.
     */
    private final ShareService service = new ShareService();

    @BeforeAll
    static void prepare() {
        // Runs once before all tests, since the stored bills and the open page live in static
        // stores.
        HostExample.prepare();
    }

    @Test
    void invokeOperation() {
        // Operates on the bill of the page's view, which is 1001, so that key is the only success
        // key.
        Map<String, Object> result = service.invokeOperation(PAGE_ID, "firmcommit", OperateOption.create());
        assertEquals(Arrays.asList(1001L), ((OperationResult) result.get("operationResult")).getSuccessPkIds());
        // A second call with a null option still yields exactly one client action.
        assertEquals(1, ((List<?>) service.invokeOperation(PAGE_ID, "firmcommit", null).get("acts")).size());
        // A page id that was never registered gives an empty result map.
        assertTrue(service.invokeOperation("closed", "firmcommit", null).isEmpty());
    }

    @Test
    void getButtonViewByActivityId() {
        // Bill 1002 has state {C, 0, 1}, so its buttons, in rule order, are modify then issued,
        // and issued is at index 1.
        Map<String, Object> data = (Map<String, Object>) service.getButtonViewByActivityId(activity(1002L, BILL)).get("data");
        assertEquals("hcss_incomeproof_ssc", data.get("showform"));
        assertEquals("issued", ((List<Map<String, Object>>) data.get("buttons")).get(1).get("btnkey"));
        assertEquals("C", ((Map<String, Object>) data.get("customParams")).get("dealStatus"));
        // An unknown bill id and a different activity number both give empty data.
        assertEquals(Collections.emptyMap(), service.getButtonViewByActivityId(activity(9999L, BILL)).get("data"));
        assertEquals(Collections.emptyMap(), service.getButtonViewByActivityId(activity(1002L, "other")).get("data"));
        // A non-numeric activity id must raise KDBizException.
        assertThrows(KDBizException.class, () -> service.getButtonViewByActivityId(activity("abc", BILL)));
    }

    @Test
    void firmCommitValidator() {
        // firmcommit needs status B, so 1001 passes and 1002, in status C, is refused with a
        // message naming the operation.
        assertEquals(true, service.firmCommitValidator(current("firmcommit", 1001L)).get("success"));
        Map<String, Object> refused = service.firmCommitValidator(current("firmcommit", 1002L));
        assertEquals(false, refused.get("success"));
        assertTrue(String.valueOf(refused.get("msg")).contains("firmcommit"));
    }

    @Test
    void listValidator() {
        // issued needs {C, 0, 1}. 1001 is refused and 1002 allowed, so the result fails but its
        // data holds the allowed [1002].
        Map<String, Object> result = service.listValidator(ImmutableMap.of("opNumber", "issued", "listSelectedData", new ListSelectedRowCollection(1001L, 1002L)));
        assertEquals(false, result.get("success"));
        assertEquals(Arrays.asList(1002L), result.get("data"));
    }

    @Test
    void dataValidator() {
        // 1002 matches the issued rule exactly.
        assertEquals(true, service.dataValidator(current("issued", 1002L)).get("success"));
    }

    @Test
    void downUrls() {
        // Print attachments are named per bill key, so the second url, for 1002, contains that
        // key.
        List<String> urls = (List<String>) service.downUrls(ImmutableMap.of("successIds", Arrays.asList(1001L, 1002L))).get("data");
        assertTrue(urls.size() == 2 && urls.get(1).contains("1002"));
    }

    @Test
    void firmCommit() {
        // The operation is called by bill id and should report 1002 as its success key.
        Map<String, Object> result = service.firmCommit(ImmutableMap.of("opNumber", "firmcommit", "id", 1002L));
        assertEquals(true, result.get("success"));
        assertEquals(Arrays.asList(1002L), ((OperationResult) result.get("operationResult")).getSuccessPkIds());
    }

    @Test
    void viewissuelog() {
        QFilter filter = new QFilter("billid", "=", 1001L);
        // The filter object must reach the list parameter as the same instance, not a copy.
        ListShowParameter parameter = (ListShowParameter) service.viewissuelog(ImmutableMap.of("filterList", filter)).get("listShowParameter");
        assertEquals("hcss_issueprooflog", parameter.getFormId());
        assertSame(filter, parameter.getListFilterParameter().getFilter());
        assertEquals(true, parameter.getCustomParams().get("isSelect"));
    }

    @Test
    void previewIncomeProof() {
        // A successful operation with two ids gives one preview parameter per printed attachment,
        // in id order.
        List<FormShowParameter> paras = (List<FormShowParameter>) service.previewIncomeProof(preview(new OperationResult(true, null, Arrays.asList(1001L, 1002L)))).get("paras");
        assertTrue(paras.size() == 2 && String.valueOf(paras.get(1).getCustomParams().get("url")).contains("1002"));
        // A failed operation returns success false and its message as msg.
        Map<String, Object> failed = service.previewIncomeProof(preview(new OperationResult(false, "failed", null)));
        assertEquals(false, failed.get("success"));
        assertEquals("failed", failed.get("msg"));
    }

    @Test
    void buttonRulesMatchWithWildcards() {
        IncomeProofBillService billService = new IncomeProofBillService();
        // Only the save rule, {A, any, any}, accepts status A, so the template and issue-type
        // values do not matter here.
        assertEquals(Arrays.asList("save"), billService.showHideButtons(new String[]{"A", "1", "2"}).get("showButtons"));
        // {C, 0, 1} matches modify, which has wildcards, and issued, which is exact, listed in
        // rule order.
        assertEquals(Arrays.asList("modify", "issued"), billService.showHideButtons(new String[]{"C", "0", "1"}).get("showButtons"));
    }

    private static Map<String, Object> activity(Object activityId, String activityNumber) {
        return ImmutableMap.of("activityId", activityId, "activityNumber", activityNumber);
    }

    private static Map<String, Object> current(String opNumber, Long billId) {
        // Passes the stored bill object itself as the current view data.
        return ImmutableMap.of("opNumber", opNumber, "currentViewDy", BusinessDataServiceHelper.loadSingle(billId, BILL));
    }

    private static Map<String, Object> preview(OperationResult operationResult) {
        // Preview requests use the sample page and the issued operation.
        return ImmutableMap.of("pageId", PAGE_ID, "opNumber", "issued", "operationResult", operationResult);
    }
}
