/*
 * Builds and publishes two kinds of JSON messages for a device: replies to the WearCommonCommand
 * service and uploads of WearCommonEvent events. The topic prefix is read once from the
 * AliFdIotObject at construction. Each method appends its own suffix, serializes the pack with
 * fastjson and publishes the bytes through that same object.
 */
package com.fd.Aliiot.core.business;

import com.alibaba.fastjson.JSON;
import com.fd.Aliiot.AliFdIotObject;
import com.fd.Aliiot.core.common.IDGenerater;
import com.fd.Aliiot.core.entity.ReplyPack;
import com.fd.Aliiot.core.entity.ThingPack;
import com.fd.Aliiot.core.entity.WearCommonEvent;

public class ThingCommunicate {
    private AliFdIotObject aliFdIotObject;
    private String thingTopicSegment;

    public ThingCommunicate(AliFdIotObject aliFdIotObject) {
        this.aliFdIotObject = aliFdIotObject;
        this.thingTopicSegment = aliFdIotObject.getThingTopicSegment();
    }

    public AliFdIotObject getAliFdIotObject() {
        return aliFdIotObject;
    }

    public void wearCommonCommandReply(ReplyPack replyPack) {
        String topic = thingTopicSegment + "/service/WearCommonCommand_reply";
        // Sets the method on the caller's pack before serializing, so the passed ReplyPack is
        // changed by this call.
        replyPack.setMethod("thing.service.WearCommonCommand");
        String jsonString = JSON.toJSONString(replyPack);
        aliFdIotObject.publishMessageInByte(topic, jsonString.getBytes());
    }

    public void wearCommonEventUpload(WearCommonEvent wearCommonEvent) {
        String topic = thingTopicSegment + "/event/WearCommonEvent/post";
        ThingPack<WearCommonEvent> thingPack = new ThingPack();
        thingPack.setMethod("thing.event.WearCommonEvent.post");
        // Each upload gets a fresh id from IDGenerater, and the protocol version is fixed at
        // "1.0".
        thingPack.setId(IDGenerater.generateId());
        thingPack.setVersion("1.0");
        thingPack.setParams(wearCommonEvent);
        String jsonString = JSON.toJSONString(thingPack);
        // getBytes() uses the platform default charset to encode the JSON.
        aliFdIotObject.publishMessageInByte(topic, jsonString.getBytes());
    }
}
