/*
 * Holds the server endpoint URLs the app requests, each built once by string concatenation when
 * the class is initialized. evveDexUrl comes from the mlfy.server system property or a built-in
 * fallback, mlwtsUrl appends mlwts/ to it, and every other field appends its own path to mlwtsUrl.
 * The fields are public and not final, yet reassigning evveDexUrl or mlwtsUrl later changes no
 * other field, because each endpoint already holds its finished string.
 */
package com.evvedex.mlfy;

public class Global {
    /**
     * The property is read once, at class initialization, so it must be set before Global is first
     * used. Its value should end in a slash, since mlwtsUrl appends mlwts/ directly. For a
     * property value S ending in a slash, login becomes S followed by mlwts/ajaxLoginProcess.
     */
    public static String evveDexUrl = System.getProperty("mlfy.server", "http://203.0.113.10:8080/");
    /**
     * Must stay after evveDexUrl and before every endpoint. Static fields initialize in textual
     * order, and an initializer that refers by simple name to a field declared later does not
     * compile.
     */
    public static String mlwtsUrl = evveDexUrl+"mlwts/";
    public static String captcha=mlwtsUrl+"/captcha";
    //登陆
    public static String login=mlwtsUrl+"ajaxLoginProcess";
    //登出
    public static String logout=mlwtsUrl+"logout";
    /**
     * Requests depend only on the path string. Renaming a field leaves its URL as it is, while
     * editing the path changes which server endpoint is called.
     */
    public static String register=mlwtsUrl+"view/mem/register";
    //发送消息验证码
    public static String sendTicket=mlwtsUrl+"view/mem/sendTicket";
    //发送消息验证码
    public static String sendMyTicket=mlwtsUrl+"view/mem/sendMyTicket";

    //获取用户信息
    public static String getUserInfo=mlwtsUrl+"user/mem/userInfo";
    //上传图片
    public static String uploadImg=mlwtsUrl+"upload/img";
    //更新用户信息
    public static String updateInfo=mlwtsUrl+"user/mem/updateInfo";
    //发送修改昵称验证信息
    public static String user_sendSafeTicket=mlwtsUrl+"user/mem/sendSafeTicket";
    //校验修改昵称验证信息
    public static String user_mem_checkSafeTicket=mlwtsUrl+"user/mem/checkSafeTicket";
    //发修改登录手机验证信息
    public static String user_mem_sendNewTicket=mlwtsUrl+"user/mem/sendNewTicket";
    //修改用戶登錄手機
    public static String user_mem_binding=mlwtsUrl+"user/mem/binding";

    //更新密碼
    public static String updatePassword=mlwtsUrl+"view/mem/updatePassword";

    public static String view_model=mlwtsUrl+"view/model";
    public static String view_hot=mlwtsUrl+"view/hot";
    public static String app_mem_updatepwd=mlwtsUrl+"user/mem/updatepwd";

    /**
     * view_category and view_categoryBook share view/news/ and differ only in the final segment.
     */
    public static String view_list = mlwtsUrl+"view/news/list";
    public static String view_regis_detailDoctor = mlwtsUrl+"view/regis/detailDoctor";
    public static String view_categoryBook = mlwtsUrl+"view/news/categoryBook";
    public static String view_category=mlwtsUrl+"view/news/category";
    public static String view_dayNews = mlwtsUrl+"view/dayNews";// 获取每日一书列表
    public static String view_modelNews = mlwtsUrl+"view/modelNews";// 获取育儿模型
    public static String view_detail = mlwtsUrl+"view/news/detail";//内容详情

    /**
     * The registration lookups share the view/regis/ prefix, while user_regis_save and
     * user_regis_list use user/regis/.
     */
    public static String  view_ou_topOrgan= mlwtsUrl+"view/regis/topOrgan";//获取首页医院
    public static String  view_regis_detail_organ= mlwtsUrl+"view/regis/detailOrgan";//医院最新咨询
    public static String  view_ou_topDoctors= mlwtsUrl+"view/regis/topDoctors";//专家推荐
    public static String  view_regis_listOrgan= mlwtsUrl+"view/regis/listOrgan";//医院列表
    public static String  view_regis_listOrganCons= mlwtsUrl+"view/regis/listOrganCons";//医院专家列表
    public static String  view_regis_listUserCons= mlwtsUrl+"view/regis/listUserCons";//专家咨询列表
    public static String  view_regis_recentUserCons= mlwtsUrl+"view/regis/recentUserCons";//专家最新咨询

    public static String  user_regis_save= mlwtsUrl+"user/regis/save";//提交预约

    public static String  view_regis_listDoctor= mlwtsUrl+"view/regis/listDoctor";//专家查询列表

    //总版块
    public static String mother_hot_discuss=mlwtsUrl+"view/hotPost";//热点活活动题目

    /**
     * Post fields mix view/ and user/ prefixes. Each prefix is fixed in its string, so swapping
     * one for the other reaches a different endpoint.
     */
    public static String view_listHotPost=mlwtsUrl+"view/listHotPost";//获取帖子列表
    public static String user_savePost=mlwtsUrl+"user/savePost";//发帖子
    public static String view_detailPost=mlwtsUrl+"view/detailPost";//帖子详情
    public static String user_savePostReply=mlwtsUrl+"user/savePostReply";//回复帖子
    public static String view_listPostReply=mlwtsUrl+"view/listPostReply";//帖子回复列表
    public static String user_collectPost=mlwtsUrl+"user/collectPost";//帖子收藏
    public static String user_likePost=mlwtsUrl+"user/likePost";//帖子赞
    //用户发帖列表
    public static String user_listUserPost=mlwtsUrl+"user/listUserPost";
    /**
     * user_listUserReplyPost and view_listUserReplyPost share their last segment but not their
     * prefix, so they are distinct URLs. The same holds for the listUserPost pair.
     */
    public static String user_listUserReplyPost=mlwtsUrl+"user/listUserReplyPost";
    public static String view_listUserPost=mlwtsUrl+"view/listUserPost"; //里面的帖子
    public static String view_listUserReplyPost=mlwtsUrl+"view/listUserReplyPost";//回复里面的帖子
    //删除收藏
    public static String user_deleteCollect=mlwtsUrl+"user/deleteCollect";
    public static String user_deleteCollectByResId=mlwtsUrl+"user/deleteCollectByResId";
    public static String view_detailPostBar=mlwtsUrl+"view/detailPostBar";


    //营养OR育儿--点赞
    public static String user_news_likeNews=mlwtsUrl+"user/news/likeNews";
    //营养OR育儿--收藏
    public static String user_news_collectNews=mlwtsUrl+"user/news/collectNews";
    //用户收藏列表
    public static String user_news_listUserCollectNews=mlwtsUrl+"user/news/listUserCollectNews";
    //营养OR育儿--留言
    public static String user_news_saveNewsComment =mlwtsUrl+"user/news/saveNewsComment";
    //营养OR育儿--留言列表
    public static String view_news_listComment =mlwtsUrl+"view/news/listComment";
    /**
     * ByDay and ByDate are separate paths, not aliases.
     */
    public static String view_news_listNewsByDay=mlwtsUrl+"view/news/listNewsByDay";
    public static String view_news_listNewsByDate=mlwtsUrl+"view/news/listNewsByDate";

    //用户留言板
    public static String user_saveMessBoard=mlwtsUrl+"user/saveMessBoard";

    /**
     * 提醒 添加提醒
     */
    public static String user_news_addRemind =mlwtsUrl+"user/news/addRemind";

    //saveRecord添加修改成长信息
    public static String user_saveRecord =mlwtsUrl+"user/saveRecord";
    //成长记录
    public static String user_listUserRecord =mlwtsUrl+"user/listUserRecord";

    public static String user_deleteRecord=mlwtsUrl+"user/deleteRecord";
    public static String user_detailRecord=mlwtsUrl+"user/detailRecord";

    /**
     * view/news/listRemind differs from user/news/listUserRemind, declared at the end, in both
     * prefix and segment.
     */
    public static String view_news_listRemind =mlwtsUrl+"view/news/listRemind";
    public static String user_news_addRecord =mlwtsUrl+"user/news/addRecord";

    //fragment字典
    public static String user_tools_listDic=mlwtsUrl+"user/tools/listDic";

    public static String view_search=mlwtsUrl+"view/search";

    public static String user_listUserCollectPost=mlwtsUrl+"user/listUserCollectPost";//用户帖子收藏列表
    public static String user_regis_list=mlwtsUrl+"user/regis/list";//用户咨询药品列表

    public static String app_listOneProblem=mlwtsUrl+"view/listOneProblem"; //同班宝妈问
    public static String app_saveProblem=mlwtsUrl+"user/saveProblem"; //新上传问题(图片)
    /**
     * app_listProblem and view_listProblem below hold the same URL, view/listProblem, as two
     * separate fields, so editing one does not change the other.
     */
    public static String app_listProblem=mlwtsUrl+"view/listProblem"; //同班宝妈同问

    public static String view_listRecomd=mlwtsUrl+"view/listRecomd"; //业务员推荐
    public static String view_listProblem=mlwtsUrl+"view/listProblem"; //同班宝妈同问

    public static String app_listReply=mlwtsUrl+"view/listReply";  //回复列表
    public static String app_detailProblem=mlwtsUrl+"view/detailProblem";  //问题详情
    public static String app_praiseReply=mlwtsUrl+"user/praiseReply";  //点赞

    public static String app_listUserProblem=mlwtsUrl+"user/listUserProblem";
    public static String app_listUserReply=mlwtsUrl+"user/listUserReply";
    //回复
    public static String app_saveReply=mlwtsUrl+"user/saveReply";
    public static String app_listPostBar=mlwtsUrl+"/view/listPostBar";
    public static String app_listUserPostBar=mlwtsUrl+"/user/listUserPostBar";

    /**
     * The three user/…UserPostBar paths differ only in the leading add, del or recomend.
     */
    public static String app_addUserPostBar=mlwtsUrl+"user/addUserPostBar";
    public static String app_delUserPostBar=mlwtsUrl+"user/delUserPostBar";
    public static String app_recomendUserPostBar=mlwtsUrl+"user/recomendUserPostBar";
    public static String app_listPostByPostBar=mlwtsUrl+"view/listPostByPostBar";
    public static String app_deletePost=mlwtsUrl+"user/deletePost";


    //app版本更新
    public static String app_update=mlwtsUrl+"/view/update_app";

    /**
     * Declared last, but like every field above it is initialized after mlwtsUrl, so its value is
     * complete.
     */
    public static String user_news_listUserRemind=mlwtsUrl+"user/news/listUserRemind";
}
