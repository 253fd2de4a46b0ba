/*
 * Holds the state, image and description strings of an authentication status; nothing here parses
 * or checks the state value.
 */
package cn.bridevex.midou.teacher.entities;

public class AuthenticationStateEntity {
    private String state;
    private String image;
    private String description;

    public String getState() {
        return state;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
