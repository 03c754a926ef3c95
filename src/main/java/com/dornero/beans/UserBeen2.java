package com.dornero.beans;

import java.io.Serializable;

/**
 * SpTools 以序列化保存的用户（键 "user2"）
 */
public class UserBeen2 implements Serializable {
}
