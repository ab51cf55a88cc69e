/*
 * Gets actions from an external service: the NPC's current data is posted as JSON to the address
 * in its user info, and the JSON reply is parsed into a ControlAction.
 */
package com.em.programming.game.test;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.CurrentFullNpcData;
import com.em.programming.game.model.vo.Npc;

public class RemoteNpcUser extends NpcUser {

    public RemoteNpcUser(Npc npc) {
        super(npc);
    }

    @Override
    protected ControlAction getAction(CurrentFullNpcData npcData) {
        try {
            // 这个是要发送的接口地址
            String address = this.npc.getNpcUserInfo().getAddress();
            // 这个是环境信息，根据个人视角判断的参数
            CurrentFullNpcData currentFullNpcData = this.npc.getCurrentFullNpcData();
            System.out.println(npc.getNpcUserInfo() + "请求地址：" + address + ", 请求内容：" + JSON.toJSONString(currentFullNpcData));
            // 超时时间，毫秒
            String postResponse = HttpUtil.post(address, JSON.toJSONString(currentFullNpcData), 800);

            System.out.println(this.npc.getNpcUserInfo() + "接口响应：" + postResponse);
            return JSON.parseObject(postResponse, ControlAction.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
