package com.evdevel.server.service;

/**
 * 服务器保存的一条聊天记录，与客户端的聊天记录相同
 */
public class ChatRoom extends org.evdevel.sgzj.entity.ChatRoom {
}
