// 宿主平台替身（stub）：示例，填入单据，打开页面，逐个调用 ShareService 并打印结果
package kd.bos.example;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.mvc.SessionManager;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.swc.hcss.mservice.ShareService;

public class HostExample {

    public static final String BILL = "hcss_incomeproofbill";
    public static final String PAGE_ID = "page-1001";

    /** 单据 1001 已保存收入信息，1002 已确认提交，均为纸质开具；页面 PAGE_ID 打开 1001 */
    public static void prepare() {
        saveBill(1001L, "B");
        saveBill(1002L, "C");
        SessionManager.getCurrent().addView(PAGE_ID, new FormView(BILL, 1001L));
    }

    private static void saveBill(Long id, String dealStatus) {
        DynamicObject bill = new DynamicObject();
        bill.set("id", id);
        bill.set("dealstatus", dealStatus);
        bill.set("isuploadtpl", "0");
        bill.set("issuetype", "1");
        BusinessDataServiceHelper.save(BILL, bill);
        DynamicObject handle = new DynamicObject();
        handle.set("id", id);
        BusinessDataServiceHelper.save("hcss_incomeproofhandle", handle);
    }

    public static void main(String[] args) {
        prepare();
        ShareService service = new ShareService();
        print("invokeOperation", service.invokeOperation(PAGE_ID, "firmcommit", null));
        print("getButtonViewByActivityId", service.getButtonViewByActivityId(ImmutableMap.of("activityId", 1002L, "activityNumber", BILL)));
        print("firmCommitValidator", service.firmCommitValidator(ImmutableMap.of("opNumber", "firmcommit", "currentViewDy", BusinessDataServiceHelper.loadSingle(1001L, BILL))));
        print("listValidator", service.listValidator(ImmutableMap.of("opNumber", "issued", "listSelectedData", new ListSelectedRowCollection(1001L, 1002L))));
        print("dataValidator", service.dataValidator(ImmutableMap.of("opNumber", "issued", "currentViewDy", BusinessDataServiceHelper.loadSingle(1002L, BILL))));
        print("downUrls", service.downUrls(ImmutableMap.of("successIds", Arrays.asList(1001L, 1002L))));
        Map<String, Object> firmCommit = service.firmCommit(ImmutableMap.of("opNumber", "firmcommit", "id", 1001L));
        print("firmCommit", firmCommit);
        print("viewissuelog", service.viewissuelog(ImmutableMap.of("filterList", new QFilter("billid", "=", 1001L))));
        print("previewIncomeProof", service.previewIncomeProof(ImmutableMap.of("pageId", PAGE_ID, "opNumber", "issued", "operationResult", firmCommit.get("operationResult"))));
    }

    private static void print(String job, Map<String, Object> result) {
        System.out.println(job + ": " + result);
    }
}
