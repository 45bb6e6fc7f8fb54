/*
 * Plain mutable holder for one message's text and two string lists; its public fields get no
 * validation or defaults.
 */
package app.msg.payload;

import java.util.List;

public class MsgPayload {

    /**
     * 消息标题
     */
    public String title;

    /**
     * 消息内容
     */
    public String detail;


    /**
     * 消息子标题
     */
    public String subtitle;

    /**
     * 条目列表
     */
    public List<String> items;
    /**
     * 标签列表
     */
    public List<String> labels;
}
