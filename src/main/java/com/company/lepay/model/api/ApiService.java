/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method sends a form-encoded POST
 * to a path relative to the Retrofit base URL; isAvoidClosePay sends a plain POST. Each returns a
 * Call that yields a Result. Because every return type is a parameterized Result,
 * ResultConverterFactory matches each one, and ResultBodyConverter parses the body with Gson into
 * that exact generic type. Callers enqueue a Call with a BaseCallback subclass, which sorts the
 * outcome into success, server error, HTTP error, failure or cancellation. Field values go into
 * the body as text, so int and boolean arguments arrive as strings such as 20 or true.
 */
package com.company.lepay.model.api;

import com.company.lepay.model.entity.Ad;
import com.company.lepay.model.entity.AllLeaveRep;
import com.company.lepay.model.entity.BindConfirmRep;
import com.company.lepay.model.entity.BindInformation;
import com.company.lepay.model.entity.ChargeChannel;
import com.company.lepay.model.entity.ChargeDetail;
import com.company.lepay.model.entity.ChargeOrder;
import com.company.lepay.model.entity.ChooseExamineRep;
import com.company.lepay.model.entity.ClassContactRep;
import com.company.lepay.model.entity.ClassroomDetailRep;
import com.company.lepay.model.entity.ClassroomExamineRep;
import com.company.lepay.model.entity.ClassroomInfoRep;
import com.company.lepay.model.entity.ClassroomListRep;
import com.company.lepay.model.entity.ContactRep;
import com.company.lepay.model.entity.CreatOrderResponse;
import com.company.lepay.model.entity.EditHomeworkRep;
import com.company.lepay.model.entity.FeeRate;
import com.company.lepay.model.entity.Grade;
import com.company.lepay.model.entity.GradeDetail;
import com.company.lepay.model.entity.GradeFilter;
import com.company.lepay.model.entity.HomeNoticeListRep;
import com.company.lepay.model.entity.HomeworkDetailRep;
import com.company.lepay.model.entity.LeaveDetailRep;
import com.company.lepay.model.entity.MainTitleModel;
import com.company.lepay.model.entity.Message;
import com.company.lepay.model.entity.MessageCenter;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.model.entity.Open;
import com.company.lepay.model.entity.ParentContactRep;
import com.company.lepay.model.entity.QRCode;
import com.company.lepay.model.entity.ReleaseHomeworkRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.SafeResponse;
import com.company.lepay.model.entity.SearchContactRep;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.entity.TeacherContacts;
import com.company.lepay.model.entity.UpdateInfo;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.entity.ZuzhiRep;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * App检查更新
     */
    @FormUrlEncoded
    @POST("version")
    Call<Result<UpdateInfo>> checkVersion(@Field("version_channel") String versionChannel, @Field("system") String system, @Field("id") int userId);

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("modifyPwd")
    Call<Result<Object>> changePassword(@Field("old_pwd") String oldPassword, @Field("new_pwd") String newPassword);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("modifyPayPwd")
    Call<Result<Object>> changePayPassword(@Field("old_pay_pwd") String oldPassword, @Field("new_pay_pwd") String newPassword);

    /**
     * 根据验证码重置支付密码
     */
    @FormUrlEncoded
    @POST("modifyPayPwdByCode")
    Call<Result<Object>> resetPayPasswordByCode(@Field("code") String verifyCode, @Field("new_pay_pwd") String newPassword);

    /**
     * 根据验证码验证支付密码
     */
    @FormUrlEncoded
    @POST("checkPayPwdCode")
    Call<Result<Object>> checkPayPasswordCode(@Field("code") String verifyCode);

    /**
     * 验证支付密码
     */
    @FormUrlEncoded
    @POST("checkPayPwd")
    Call<Result<Object>> checkPayPassword(@Field("pay_pwd") String password);

    /**
     * 获取钱包余额信息
     */
    @FormUrlEncoded
    @POST("wallet")
    Call<Result<String>> getWallet(@Field("aaa") String aaa);

    /**
     * 获取配置
     */
    @FormUrlEncoded
    @POST("config")
    Call<Result<String>> getConfig(@Field("aaa") String aaa);


    /**
     * 根据token获取用户信息
     */
    @FormUrlEncoded
    @POST("user")
    Call<Result<User>> getUserInfo(@Field("pushid") String pushid);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login")
    Call<Result<User>> login(@Field("username") String phoneNumber, @Field("password") String password, @Field("pushid") String pushid,@Field("version") String version);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("code")
    Call<Result<String>> sendVerifyCode(@Field("username") String phoneNumber, @Field("type") int codeType);

    /**
     * 提交意见或反馈
     */
    @FormUrlEncoded
    @POST("opinion")
    Call<Result<String>> submitOpinion(@Field("school_id") String mSchoolId, @Field("question") String content, @Field("type") int type);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Result<String>> logout(@Field("pushid") String pushid);

    /**
     * 获取icon
     */
    @FormUrlEncoded
    @POST("icon")
    Call<Result<List<MainTitleModel>>> getIcons(@Field("pushid") String pushid);

    /**
     * 校园生活 --> 成绩 --> 根据用户信息获取学期列表和考试列表
     */
    @FormUrlEncoded
    @POST("semesterExamList")
    Call<Result<GradeFilter>> getSemesterExamList(@Field("leary") String leaary);

    /**
     * 校园生活 --> 成绩 --> 获取该次考试的详情列表
     */
    @FormUrlEncoded
    @POST("result_detail")
    Call<Result<List<GradeDetail>>> getGradeDetail(@Field("id") String id);

    /**
     * 校园生活 --> 考勤 --> 我的考勤列表
     */
    @FormUrlEncoded
    @POST("getMjDetails")
    Call<Result<SafeResponse>> getSafeDetails(@Field("card_user_id") String cardUserId, @Field("pagesize") String pagesize, @Field("currpage") String currpage);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("reset")
    Call<Result<String>> resetPassword(@Field("username") String mobile, @Field("code") String verifyCode, @Field("newPassword") String password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("register")
    Call<Result<User>> register(@Field("username") String mobile, @Field("code") String verifyCode, @Field("password") String password, @Field("version") String version);

    /**
     * 获取余额
     */
    @FormUrlEncoded
    @POST("balance")
    Call<Result<String>> getBalance(@Field("card_user_id") String cardUserId, @Field("type") int type);

    /**
     * 获取限额
     */
    @FormUrlEncoded
    @POST("limit")
    Call<Result<String>> getLimit(@Field("card_user_id") String cardUserId);

    /**
     * 创建支付二维码
     */
    @FormUrlEncoded
    @POST("codeCreate")
    Call<Result<QRCode>> createQrCode(@Field("card_user_id") String cardUserId, @Field("pay_pwd") String payPwd);

    /**
     * 建立订单
     */
    @FormUrlEncoded
    @POST("makeOrder")
    Call<Result<CreatOrderResponse>> createOrder(@Field("card_user_id") String cardUserId, @Field("order_type") int orderType, @Field("amount") String amount);

    /**
     * 充值发起订单
     */
    @FormUrlEncoded
    @POST("chargeOrder")
    Call<Result<ChargeOrder>> createChargeOrder(@Field("card_user_id") String cardUserId, @Field("order_type") int orderType, @Field("charge_channel") int chargeChannel, @Field("order_no") String nativeOrderNo, @Field("password") String payPwd);

    /**
     * Fetches charge channels for an int type as one list inside a Result. An empty list and a
     * failed request are told apart by Result.isSuccess in BaseCallback, not by the list's size.
     */
    @FormUrlEncoded
    @POST("chargeChannel")
    Call<Result<List<ChargeChannel>>> getChargeChannels(@Field("type") int type);

    @FormUrlEncoded
    @POST("billingRecord")
    Call<Result<List<ChargeDetail>>> getBillingRecords(@Field("card_user_id") String cardUserId, @Field("type") int orderType, @Field("pageNum") int pageNum, @Field("page_size") int pageSize);

    /**
     * Pages notices for a school. Arguments are positional: pageNum comes first and page_size last
     * here, unlike getInformationList, where page_size is second. Swapping two int arguments still
     * compiles.
     */
    @FormUrlEncoded
    @POST("noticeList")
    Call<Result<List<Notice>>> getNoticeList(@Field("pageNum") int pageNum, @Field("school_id") String schoolId, @Field("type") int type, @Field("page_size") int pageSize);

    /**
     * Returns the notice detail as a plain String inside the Result rather than as an entity, so
     * the caller handles the raw text itself. The int type is sent alongside the id.
     */
    @FormUrlEncoded
    @POST("noticeDetail")
    Call<Result<String>> getNoticeDetail(@Field("id") String id, @Field("type") int type);

    /**
     * Sets the payment password with a single field. Unlike changePayPassword it sends no old
     * password, and its result payload is a String rather than an Object.
     */
    @FormUrlEncoded
    @POST("setPayPwd")
    Call<Result<String>> setPayPassword(@Field("password") String password);

    /**
     * Sends the same fields in the same order as getClassNotices and studentStyleList: pageNum,
     * page_size, type, card_user_id. It posts to informationList instead and parses each item as a
     * Notice, not a Message.
     */
    @FormUrlEncoded
    @POST("informationList")
    Call<Result<List<Notice>>> getInformationList(@Field("pageNum") int pageNum, @Field("page_size") int pageSize, @Field("type") int type, @Field("card_user_id") String cardUserId);

    /**
     * 获取班级通知
     */
    @FormUrlEncoded
    @POST("classNoticeList")
    Call<Result<List<Message>>> getClassNotices(@Field("pageNum") int pageNum, @Field("page_size") int pageSize, @Field("type") int type, @Field("card_user_id") String cardUserId);

    /**
     * The detail call for getInformationList, shaped like getNoticeDetail: an id and an int type
     * go in, and raw String content comes back.
     */
    @FormUrlEncoded
    @POST("informationDetail")
    Call<Result<String>> getInformationDetail(@Field("id") String id, @Field("type") int type);

    /**
     * Pages homework for one student. It uses page and pageSize rather than pageNum and page_size,
     * and sends the student id as stuId. It shares the ReleaseHomeworkRep result type with
     * releaseHomeWorkList.
     */
    @FormUrlEncoded
    @POST("parentHomeworkList")
    Call<Result<ReleaseHomeworkRep>> getParentHomeworkList(@Field("page") int pageNum, @Field("pageSize") int pageSize, @Field("stuId") String cardUserId);
    /**
     * 校园生活 --> 成绩 --> 获取成绩列表
     */
    @FormUrlEncoded
    @POST("result_list")
    Call<Result<List<Grade>>> getGradeResults(@Field("pageNum") String pageNum, @Field("page_size") String pageSize, @Field("exam_id") String exam_id, @Field("semester_id") String semester_id, @Field("student_id") String student_id);

    /**
     * 解锁
     */
    @FormUrlEncoded
    @POST("patchAccount")
    Call<Result<String>> patchAccount(@Field("card_user_id") String cardUserId);

    /**
     * 获取系统消息
     */
    @FormUrlEncoded
    @POST("messages")
    Call<Result<List<MessageCenter>>> getMessages(@Field("pageNum") int pageNum, @Field("page_size") int pageSize);

    /**
     * 获取钱包流水
     */
    @FormUrlEncoded
    @POST("walletRecord")
    Call<Result<List<ChargeDetail>>> getWalletRecords(@Field("pageNum") int pageNum, @Field("page_size") int pageSize, @Field("type") int type);

    /**
     * 查看消息
     */
    @FormUrlEncoded
    @POST("messageMark")
    Call<Result<Object>> markMessageRead(@Field("message_id") int notificationId);

    /**
     * 绑卡
     */
    @FormUrlEncoded
    @POST("bandCardInfo")
    Call<Result<BindInformation>> bindCard(@Field("cardNo") String cardNo, @Field("activeCode") String activeCode);

    /**
     * 删除系统消息
     */
    @FormUrlEncoded
    @POST("deleteMessage")
    Call<Result<Object>> deleteMessage(@Field("message_id") String notificationId);

    /**
     * 查看小孩学校费率
     */
    @FormUrlEncoded
    @POST("rate")
    Call<Result<FeeRate>> getFeeRate(@Field("charge_channel") int chargeChannel);

    /**
     * 家长端首页轮播图
     */
    @FormUrlEncoded
    @POST("parentBanner")
    Call<Result<List<Ad>>> getParentBanners(@Field("location") String adLocation, @Field("personId") String personId);

    /**
     * Fetches the notice block for a school into one HomeNoticeListRep, the same result type that
     * getTeacherNoticeList returns.
     */
    @FormUrlEncoded
    @POST("homeNoticeList")
    Call<Result<HomeNoticeListRep>> getHomeNoticeList(@Field("school_id") String school_id);

    /**
     * Posts a review decision for one leave request. Both leaveId and status are Strings, so the
     * caller supplies the status as text. Its shape matches reviewClassroom.
     */
    @FormUrlEncoded
    @POST("reviewLeave")
    Call<Result<String>> reviewLeave(@Field("leaveId") String leaveId, @Field("status") String status);

    /**
     * Sends one field named aaa, as getWallet, getConfig, getParentContact and several others here
     * also do, and parses the reply as a ContactRep.
     */
    @FormUrlEncoded
    @POST("parentTeacherContacts")
    Call<Result<ContactRep>> getParentTeacherContacts(@Field("aaa") String aaa);
    /**
     * 建立绑卡订单
     */
    @FormUrlEncoded
    @POST("confirmCardInfo")
    Call<Result<BindConfirmRep>> confirmBindCard(@Field("cardNo") String cardNo, @Field("activeCode") String activeCode);

    /**
     * 请假审批列表
     */
    @FormUrlEncoded
    @POST("examine")
    Call<Result<AllLeaveRep>> getExamineList(@Field("aaa") String aaa, @Field("page") String page, @Field("pageSize") String pageSize, @Field("type") String  type);

    /**
     * Looks up a department. The id is sent under the field name departmentId; the Java parameter
     * name depart never reaches the server.
     */
    @FormUrlEncoded
    @POST("department")
    Call<Result<ZuzhiRep>> getDepartment(@Field("departmentId") String depart);

    /**
     * 老师端首页轮播图
     */
    @FormUrlEncoded
    @POST("teacherBanner")
    Call<Result<List<Ad>>> getTeacherBanners(@Field("location") String adLocation, @Field("personId") String personId);

    /**
     * 老师端导航
     */
    @FormUrlEncoded
    @POST("teacherNavigation")
    Call<Result<List<MainTitleModel>>> getTeacherNavigation(@Field("leary") String dormListId);

    /**
     * Fetches contacts for one class. classId is an int here, while applyHomework sends classId as
     * a String; both reach the form body as the same decimal text.
     */
    @FormUrlEncoded
    @POST("classContact")
    Call<Result<ClassContactRep>> getClassContact(@Field("classId") int classId);

    /**
     * Edits a contact identified by mobile. isGeneral is an int flag sent as decimal text, and
     * mark is sent as a free String.
     */
    @FormUrlEncoded
    @POST("editContactperson")
    Call<Result<String>> editContactPerson(@Field("mobile") String mobile, @Field("mark") String mark, @Field("isGeneral") int isGeneral);

    /**
     * Searches people by a String type and search text. Both fields are form-encoded, so Retrofit
     * percent-encodes spaces and non-ASCII characters in search before sending.
     */
    @FormUrlEncoded
    @POST("searchPerson")
    Call<Result<SearchContactRep>> searchPerson(@Field("type") String type, @Field("search") String search);

    /**
     * 老师端添加主班家长号码
     */
    @FormUrlEncoded
    @POST("addTele")
    Call<Result<String>> addTele(@Field("phone") String phone);

    /**
     * 老师端删除主班家长号码
     */
    @FormUrlEncoded
    @POST("deleteTele")
    Call<Result<String>> deleteTele(@Field("phone") String phone);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("card_user")
    Call<Result<Student>> getCardUserInfo(@Field("id") String id, @Field("is_confirm") boolean isConfirm);

    /**
     * 老师端通知列表
     */
    @FormUrlEncoded
    @POST("teacherNoticeList")
    Call<Result<HomeNoticeListRep>> getTeacherNoticeList(@Field("school_id") String schoolId);

    /**
     * Fetches one homework item by homeworkId from the teacherHomeworkDetail path and parses it as
     * a HomeworkDetailRep.
     */
    @FormUrlEncoded
    @POST("teacherHomeworkDetail")
    Call<Result<HomeworkDetailRep>> getHomeworkDetail(@Field("homeworkId") String homeworkId);

    /**
     * 老师端通讯录
     */
    @FormUrlEncoded
    @POST("teacherContact")
    Call<Result<TeacherContacts>> getTeacherContact(@Field("aaa") String aaa);

    /**
     * 老师家长通讯录，家长端综合通讯录
     */
    @FormUrlEncoded
    @POST("parentContact")
    Call<Result<ParentContactRep>> getParentContact(@Field("aaa") String aaa);

    /**
     * 首页消息条数查询
     */
    @FormUrlEncoded
    @POST("messageCount")
    Call<Result<String>> messageCount(@Field("aaa") int aaa);

    /**
     * 请假详情
     */
    @FormUrlEncoded
    @POST("leaveDetail")
    Call<Result<LeaveDetailRep>> leaveDetail(@Field("leaveId") String leaveId);

    /**
     * 学生管理--请假申请
     */
    @FormUrlEncoded
    @POST("leavePage")
    Call<Result<ChooseExamineRep>> leavePage(@Field("aaa") String aaa);

    /**
     * 老师首页信息查询
     */
    @FormUrlEncoded
    @POST("teacherMessageCount")
    Call<Result<String>> teacherMessageCount(@Field("aaa") int aaa);

    //修改是否免密支付
    @FormUrlEncoded
    @POST("modPayStatus")
    Call<Result<String>> modPayStatus(@Field("is_need_pwd") String isNeedPwd);

    /**
     * 校园设施申请
     */
    @FormUrlEncoded
    @POST("applyClassroomPage")
    Call<Result<String>> applyClassroomPage(@Field("classroomId") String classroomId, @Field("examineId") String examineId, @Field("carbonId") String carbonId, @Field("reason") String reason, @Field("startTime") String startTime, @Field("endTime") String endTime);


    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("portrait")
    Call<Result<String>> portraitMsg(@Field("portrait") String portrait);

    /**
     * 编辑个人信息
     */
    @FormUrlEncoded
    @POST("editAppInfo")
    Call<Result<String>> editAppInfo(@Field("realName") String realName);

    /**
     * 获取是否免密支付 (no field: not form-encoded, Retrofit refuses a form with no field)
     */
    @POST("isAvoidClosePay")
    Call<Result<String >> isAvoidClosePay();

    /**
     * 提交请假申请
     */
    @FormUrlEncoded
    @POST("leave")
    Call<Result<String>> leave(@Field("typeId") String typeId, @Field("examineId") String examineId, @Field("carbonId") String carbonId, @Field("reason") String reason, @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * 校园设施---获取账号和场地
     */
    @FormUrlEncoded
    @POST("applyClassroomPlace")
    Call<Result<ClassroomInfoRep>> classroomPlace(@Field("aaa") String aaa);

    /**
     * 获取所有审批人
     */
    @FormUrlEncoded
    @POST("examinePersons")
    Call<Result<ClassroomExamineRep>> examinePersons(@Field("aaa") String aaa);

    /**
     * 场地申请详情
     */
    @FormUrlEncoded
    @POST("applyClassroomDetail")
    Call<Result<ClassroomDetailRep>> applyClassroomDetail(@Field("applyId") String applyId);

    /**
     * 场地申请列表
     */
    @FormUrlEncoded
    @POST("classroomList")
    Call<Result<ClassroomListRep>> classroomList(@Field("page")String page,@Field("pageSize") String pageSize,@Field("type") String type);

    /**
     * 审批流程
     */
    @FormUrlEncoded
    @POST("reviewClassroom")
    Call<Result<String>> reviewClassroom(@Field("applyId")String applyId, @Field("status")String status);

    /**
     * Sends only the aaa field and parses the reply as an EditHomeworkRep. The classId, subjectId,
     * description and pic fields are sent by applyHomework instead.
     */
    @FormUrlEncoded
    @POST("releaseHomework")
    Call<Result<EditHomeworkRep>> releaseHomework(@Field("aaa") String aaa);

    /**
     * Posts only card_user_id and returns the schedule as a raw String inside the Result, leaving
     * any parsing to the caller.
     */
    @FormUrlEncoded
    @POST("classSchedule")
    Call<Result<String>> classSchedule( @Field("card_user_id") String cardUserId);

    /**
     * 教师端发布作业
     */
    @FormUrlEncoded
    @POST("applyHomework")
    Call<Result<String>> applyHomework(@Field("classId")String classId,@Field("subjectId")String subjectId,@Field("description")String description,@Field("pic")String pic);

    /**
     * 老师端发布作业列表
     */
    @FormUrlEncoded
    @POST("releaseHomeWorkList")
    Call<Result<ReleaseHomeworkRep>> releaseHomeWorkList(@Field("page")int page,@Field("pageSize")int pageSize);

    /**
     * 老师家长端开启平安卡
     */
    @FormUrlEncoded
    @POST("open")
    Call<Result<Open>> open(@Field("type")int type);

    /**
     * 支付开关是否开启
     */
    @FormUrlEncoded
    @POST("payment")
    Call<Result<String>> payment(@Field("pay_pwd")String pay_pwd,@Field("is_need_pwd")int is_need_pwd);

    /**
     * Posts a single sign value and gets a String back. The value is form-encoded, so characters
     * such as + or = are percent-encoded in the request.
     */
    @FormUrlEncoded
    @POST("unionpayVerify")
    Call<Result<String>> unionpayVerify(@Field("sign") String sign);

    /**
     * Uses the same field order and Message item type as getClassNotices; only the path,
     * studentStyleList, differs.
     */
    @FormUrlEncoded
    @POST("studentStyleList")
    Call<Result<List<Message>>> studentStyleList(@Field("pageNum") int pageNum, @Field("page_size") int pageSize, @Field("type") int type, @Field("card_user_id") String cardUserId);
}
