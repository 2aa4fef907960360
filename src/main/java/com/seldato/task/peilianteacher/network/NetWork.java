/*
 * Holds the network addresses the app uses as public static strings: two base hosts, complete page
 * URLs built on host, and relative API paths that carry no host. The complete URLs are joined
 * once, when the class is first initialised. Reassigning host afterwards therefore leaves them
 * holding the old value, while the relative paths pick up whatever base the caller puts in front
 * of them. WebHtmlActivity reads host and _htmlHost to decide which pages count as the app's own,
 * and it sends host to those pages in its start message.
 */
package com.seldato.task.peilianteacher.network;

public class NetWork {
    /**
     * Second base host. In this code only WebHtmlActivity.isAppPage reads it: a page with the same
     * scheme, host and port counts as an app page. None of the URLs below are built on it.
     */
    public static String _htmlHost = "http://pages.example/";

    /**
     * Base for every complete page URL below and the url value handed to web pages. The field is
     * not final, so any code can reassign it, but strings already concatenated from it keep the
     * earlier value.
     */
    public static String host = "http://teacher.example/";

    /**
     * A complete page URL, like every other host + "..." field here; it is used as it stands,
     * unlike the relative API paths.
     */
    public static String UserRegist = host + "AppnServ/Page/UserCenter/Yhxy/Default.aspx";

    //用户隐私协议
    public static String UserPrivacy = host + "AppnServ/Page/UserCenter/Yszc/Default.aspx";

    public static String about  = host + "AppnServ/Page/UserCenter/Gywm/Default.aspx";

    /**
     * A relative API path with no scheme or host. It becomes a usable URL only after the caller
     * puts a base in front of it, and the same holds for the other API fields that are not built
     * from host.
     */
    public static String DeviceTokenUpdate = "AppnServ/API/Teacher/TeacherAc/DeviceTokenUpdate";

    //教师注册接口
    public static String TeacherReg = "AppnServ/API/Teacher/TeacherAc/TeacherReg";

    //教师登录
    public static String TeacherLogin = "AppnServ/API/Teacher/TeacherAc/TeacherLogin";

    //查询乐器列表
    public static String ReadMusicInstList = "AppnServ/API/Teacher/TeacherAc/ReadMusicInstList";
    //获取教师个人信息
    public static String GetTeacherInfo = "AppnServ/API/Teacher/TeacherAc/GetTeacherInfo";

    /**
     * Unlike its neighbours this is neither a path nor a URL, only the plain word stored here.
     */
    public static String xinzijisuan = "xinzijisuan";

    //查询今日授课安排
    public static String ReadTodayLesson = "AppnServ/API/Lesson/LessonSchedule/ReadTodayLesson";
    //获取课程乐谱
    public static String ReadLessonMusicScore = "AppnServ/API/Lesson/LiveMana/ReadLessonMusicScore";

    /**
     * Relative path in the same LiveMana group as the lesson score and live-room entries around
     * it.
     */
    public static String ReadLessonReq = "AppnServ/API/Lesson/LiveMana/ReadLessonReq";
    //进入直播教室校验接口
    public static String EnterLiveClsRoomCheck = "AppnServ/API/Lesson/LiveMana/EnterLiveClsRoomCheck";
    //获取直播课程详情
    public static String GetLiveLessonDetails = "AppnServ/API/Lesson/LiveMana/GetLiveLessonDetails";
    //查询课程安排
    public static String ReadLessonSchedule = "AppnServ/API/Lesson/LessonSchedule/ReadLessonSchedule";
    //获取App最新版本信息
    public static String GetLastAppnVersion = "AppnServ/API/SysMana/GetLastAppnVersion";
    //获取课后订单
    public static String ReadAftClsOdr = "AppnServ/API/Lesson/AftClsOdr/ReadAftClsOdr";
    //获取课后订单详情
    public static String ReadAftClsOdrDetails = "AppnServ/API/Lesson/AftClsOdr/ReadAftClsOdrDetails";
    //更新课后订单
    public static String AftClsOdrUpdate = "AppnServ/API/Lesson/AftClsOdr/AftClsOdrUpdate";
    //查询待抢课程
    public static String ReadCanGrabLesson = "AppnServ/API/BusMana/GrabLesson/ReadCanGrabLesson";

    //获取抢课详情
    public static String GetGrabLessonDetails = "AppnServ/API/BusMana/GrabLesson/GetGrabLessonDetails";

    //下单抢课
    public static String OrderGrabbing = "AppnServ/API/BusMana/GrabLesson/OrderGrabbing";

    //查询请假申请
    public static String ReadLeaveApplyData = "AppnServ/API/BusMana/LeaveApply/ReadLeaveApplyData";

    //查询教务消息通知
    public static String ReadEduMessage = "AppnServ/API/UserCenter/MessageCenter/ReadEduMessage";

    //查询课程消息通知
    public static String ReadLessonMessage = "AppnServ/API/UserCenter/MessageCenter/ReadLessonMessage";

    //查询银行卡
    public static String ReadBankAcc = "AppnServ/API/UserCenter/BankAcc/ReadBankAcc";

    //旧手机号验证码校验
    public static String OldMobileCodeValCheck = "AppnServ/API/UserCenter/Settings/OldMobileCodeValCheck";

    //修改手机号码
    public static String ChangeMobile = "AppnServ/API/UserCenter/Settings/ChangeMobile";

    //修改操作密码
    public static String ChangeOprPass = "AppnServ/API/UserCenter/Settings/ChangeOprPass";

    //删除银行卡
    public static String BankAccDelete = "AppnServ/API/UserCenter/BankAcc/BankAccDelete";

    //增加银行卡
    public static String BankAccAdd = "AppnServ/API/UserCenter/BankAcc/BankAccAdd";

    //查询银行卡类别列表
    public static String ReadBankList = "AppnServ/API/UserCenter/BankAcc/ReadBankList";

    //查询意见反馈主题列表
    public static String ReadFeedbackSubject = "AppnServ/API/UserCenter/Feedback/ReadFeedbackSubject";

    //查询意见反馈主题选项
    public static String ReadFeedbackSubjectOption = "AppnServ/API/UserCenter/Feedback/ReadFeedbackSubjectOption";

    //提交意见反馈
    public static String FeedbackSubmit = "AppnServ/API/UserCenter/Feedback/FeedbackSubmit";
    //查询提现汇总
    public static String GetCashSumData = "AppnServ/API/UserCenter/CashMana/GetCashSumData";

    //查询提现记录
    public static String ReadCashList = "AppnServ/API/UserCenter/CashMana/ReadCashList";
    //申请提现
    public static String CashApply = "AppnServ/API/UserCenter/CashMana/CashApply";

    //查询新闻列表
    public static String ReadNewsList = "AppnServ/API/EduCenter/NewMana/ReadNewsList";
    /**
     * Same NewMana group as ReadNewsList, with its own endpoint name; both are relative paths.
     */
    public static String ReadAllNewsList = "AppnServ/API/EduCenter/NewMana/ReadAllNewsList";
    //查询新闻内容
    public static String GetNewsContent = "AppnServ/API/EduCenter/NewMana/GetNewsContent";
    //文件上传
    public static String FileUploadServ = "AppnServ/API/CommonBus/FileUploadServ.ashx";
    /**
     * Relative LiveMana path like the live-lesson entries above.
     */
    public static String LessonPracMistSubmit = "AppnServ/API/Lesson/LiveMana/LessonPracMistSubmit";
    //查询工资
    public static String GetSalarySumData = "AppnServ/API/UserCenter/SalaryMana/GetSalarySumData";

    //查询基本工资
    public static String ReadBasicSalaryList = "AppnServ/API/UserCenter/SalaryMana/ReadBasicSalaryList";

    //查询奖励
    public static String ReadRewardList = "AppnServ/API/UserCenter/SalaryMana/ReadRewardList";

    //查询请假扣款
    public static String ReadLeaveFineList = "AppnServ/API/UserCenter/SalaryMana/ReadLeaveFineList";

    //查询违规扣款
    public static String ReadPunishFineList = "AppnServ/API/UserCenter/SalaryMana/ReadPunishFineList";

    //教师教学总数据
    public static String GetTeachingSumData = "AppnServ/API/UserCenter/TeachingSumData/GetTeachingSumData";

    //发送短信验证码
    public static String SMSVerifCodeServ = "AppnServ/API/CommonBus/SMSVerifCodeServ";

    //查询教材目录
    public static String ReadTextBookCatalog = "AppnServ/API/Lesson/TextBook/ReadTextBookCatalog";

    //查询教材作品
    public static String ReadTextBookOpus = "AppnServ/API/Lesson/TextBook/ReadTextBookOpus";

    //获取课程详情
    public static String GetLessonDetails = "AppnServ/API/Lesson/LessonMana/GetLessonDetails";

    //批量删除课程教材
    public static String LessonTextBookBatchDelete = "AppnServ/API/Lesson/LessonMana/LessonTextBookBatchDelete";

    /**
     * From here most fields are complete page URLs on host, so WebHtmlActivity.isAppPage accepts
     * them as app pages while host is unchanged.
     */
    public static String xinchouzhidu = host + "AppnServ/Page/UserCenter/Xczd/Default.aspx";
    public static String zhinan = host + "AppnServ/Page/Jwtd/Jxzn/Default.aspx";
    public static String gongneng = host + "AppnServ/Page/TrainMana/FuncIntro/Default.aspx";
    public static String guizhang = host + "AppnServ/Page/Jwtd/GzZd/Default.aspx";
    public static String hezuoxieyi = host + "AppnServ/Page/Jwtd/Hzxy/Default.aspx";
    public static String CAOZUO = host + "AppnServ/Page/EduMana/LiveRoomDesc/Default.aspx";
    public static String Showke = host + "AppnServ/Page/UserCenter/TeachingRec/Default.aspx";
    public static String Showketiyan = host + "AppnServ/Page/UserCenter/TeachingRec2/Default.aspx";
    public static String Yueqirenzheng = host + "AppnServ/Page/TrainMana/MusicInstCert/Default";
    /**
     * A relative API path placed among the complete page URLs; it still needs a base prefix like
     * the other API paths.
     */
    public static String ReadCertedMusicInst = "AppnServ/API/Teacher/TeacherAc/ReadCertedMusicInst";

    /**
     * Relative LiveMana path, not a page, despite sitting next to the page URLs.
     */
    public static String ReadLiveTeachSign = "AppnServ/API/Lesson/LiveMana/ReadLiveTeachSign";
    /**
     * Complete page URL on host, opened directly like the rest of this group.
     */
    public static String LeaveRules = host + "AppnServ/Page/EduMana/Qjgzsm/Default.aspx";
    public static String SalaryRule = host + "AppnServ/Page/UserCenter/Xzjsgz/Default.aspx";


    /**
     * Complete page URL on host, like the group above.
     */
    public static String qiangdan = host + "AppnServ/Page/UserCenter/Qdsm/Default.aspx";
}
