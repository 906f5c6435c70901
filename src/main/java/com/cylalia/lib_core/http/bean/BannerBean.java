/*
 * Mutable holder of a banner entry: a pic string, a dynamic flag and two ints, type and
 * typeUnionId. It has getters, setters and a toString that quotes only pic.
 */
package com.cylalia.lib_core.http.bean;

public class BannerBean {
    private String pic;
    private boolean dynamic;
    private int type;
    private int typeUnionId;


    /**
     * Leaves pic null, dynamic false and both ints 0 until they are set.
     */
    public BannerBean() {
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeUnionId(int typeUnionId) {
        this.typeUnionId = typeUnionId;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "pic='" + pic + '\'' +
                ", dynamic=" + dynamic +
                ", type=" + type +
                ", typeUnionId=" + typeUnionId +
                '}';
    }
}
