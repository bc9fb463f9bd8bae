package kd.swc.hcss.mservice.api;

import java.util.Map;

/**
 * 可共用的涉及到操作的微服务，参数 map 进，结果 map 出
 */
public interface IShareService {

    /** 按活动获取移动端表单及其按钮 */
    Map<String, Object> getButtonViewByActivityId(Map<String, Object> paramMap);

    /** 确认提交校验 */
    Map<String, Object> firmCommitValidator(Map<String, Object> paramMap);

    /** 列表选中数据的操作校验 */
    Map<String, Object> listValidator(Map<String, Object> paramMap);

    /** 当前界面数据的操作校验 */
    Map<String, Object> dataValidator(Map<String, Object> paramMap);

    /** 文件下载外链 */
    Map<String, Object> downUrls(Map<String, Object> paramMap);

    /** 确认提交 */
    Map<String, Object> firmCommit(Map<String, Object> paramMap);

    /** 查看开具日志 */
    Map<String, Object> viewissuelog(Map<String, Object> paramMap);

    /** 预览收入证明 */
    Map<String, Object> previewIncomeProof(Map<String, Object> paramMap);
}
