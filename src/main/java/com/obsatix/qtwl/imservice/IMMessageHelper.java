package com.obsatix.qtwl.imservice;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.obsatix.qtwl.mvp.model.mo.IMOrderMO;

/**
 * Stateless static builders for helpdesk model objects.
 */
public class IMMessageHelper {

    /***
     * 构造访客信息
     * 调用时可根据具体执行替换成对应参数
     * 如果不需要填写的信息可传空
     * @param phone 访客电话号码（作为访客名称）
     * @param nickName 访客昵称
     */
    public static VisitorInfo createVisitorInfo(final String phone, final String nickName) {
        // Only nickName and name come from arguments, and phone is used as the name. The remaining
        // fields are the fixed values below.
        VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
        visitorInfo.nickName(nickName).name(phone)
                .qq("10000")
                .phone("13000000000")
                .companyName("easemob")
                .description("")
                .email("visitor@mail.example");
        return visitorInfo;
    }

    /**
     * 构造商品信息
     * 调用时可根据具体执行替换成对应参数
     * @param context 上下文（未使用）
     * @param title  商品标题
     * @param desc   商品描述
     * @param price  商品价格
     * @param imgUrl 商品图片 URL
     * @param goodsUrl 商品链接 URL
     */
    public static VisitorTrack createVisitorTrack(Context context, String title, String desc,
                                                  String price, String imgUrl, String goodsUrl) {
        // Arguments are passed through unchanged; context is not read.
        VisitorTrack track = ContentFactory.createVisitorTrack(null);
        track.title(title)
                .price(price)
                .desc(desc)
                .imageUrl(imgUrl)
                .itemUrl(goodsUrl);
        return track;
    }

    /**
     * 构造订单信息
     * 调用时可根据具体执行替换成对应参数
     * @param context 上下文（未使用）
     * @param title     订单标题
     * @param orderId   订单 Id
     * @param desc      订单描述
     * @param price     订单价格
     * @param imgUrl    订单图片 URL
     * @param orderUrl  订单链接 URL
     */
    public static OrderInfo createOrderInfo(Context context, String title, String orderId, String desc, String price, String imgUrl, String orderUrl) {
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
        // orderTitle gets a prefix: orderId "A123" gives "订单号：A123". A null id gives "订单号：null".
        orderInfo.title(title).
                orderTitle(String.format("订单号：%s",orderId))
                .price(price)
                .desc(desc)
                .imageUrl(imgUrl)
                .itemUrl(orderUrl);
        return orderInfo;
    }

    /**
     * 构造订单信息 对象入参
     * 调用时可根据具体执行替换成对应参数
     * @param context  上下文（未使用）
     * @param imOrderData 构造参数
     */
    public static OrderInfo createOrderInfo(Context context, IMOrderMO imOrderData) {
        // imOrderData must be non-null, since its getters are called directly.
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
        orderInfo.title(imOrderData.getTitle()).
                orderTitle(String.format("订单号：%s",imOrderData.getOrderId()))
                .price(imOrderData.getPrice())
                .desc(imOrderData.getDesc())
                .imageUrl(imOrderData.getImageUrl())
                .itemUrl(imOrderData.getUrl());
        return orderInfo;
    }

    /**
     * 构造客服信息
     * 调用时可根据具体执行替换成对应参数
     * @param agentName 客服名称
     */
    public static AgentIdentityInfo createAgentIdentity(String agentName) {
        // A null or empty name returns null instead of an object.
        if(TextUtils.isEmpty(agentName)) {
            return null;
        }
        AgentIdentityInfo agent = ContentFactory.createAgentIdentityInfo(null);
        agent.agentName(agentName);
        return agent;
    }

    /**
     * 构造排队信息
     * 调用时可根据具体执行替换成对应参数
     * @param queueName 队列名称
     */
    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        // A null or empty name returns null. The normal chat path passes that null straight to
        // setScheduleQueue.
        if(TextUtils.isEmpty(queueName)){
            return null;
        }
        QueueIdentityInfo queue = ContentFactory.createQueueIdentityInfo(null);
        queue.queueName(queueName);
        return queue;
    }
}
