/*
 * Data read by dealBusiness: type and id key the rotation state, and the two URLs feed the back
 * face.
 */
package com.qualeno.weex.widget.rotateview;

public class PostRotateBean {

    public String type;
    public String id;
    public String backImageUrl;
    public String backUrl;
}
