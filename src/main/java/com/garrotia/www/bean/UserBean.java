/*
 * Holds a user's profile as fourteen public String fields with no accessors; as it is
 * Serializable, an instance can go through Java serialization whole, token included.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String _id;
    public String backgroundUrl;
    public String birthday;
    public String city;
    public String gender;
    public String headUrl;
    public String identityTag;
    public String intro;
    public String levelName;
    public String nickName;
    public String occupation;
    public String phone;
    public String type;
    public String token;
}
