/*
 * A login reply holding token, object_id, photo and two ints, number and max. photo and number can
 * be replaced after login, while token, object_id and max cannot.
 */
package cn.bridevex.midou.teacher.entities;

public class LoginResultEntity {
    private String token;
    private String object_id;
    private String photo;
    private int number;
    private int max;

    public String getToken() {
        return token;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Nothing here keeps number within max; both are plain ints.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMax() {
        return max;
    }
}
