/*
 * Holds four string values for a material entry, each null until its setter runs. The class has
 * only the implicit no-arg constructor and no logic, so values are stored and returned exactly as
 * given.
 */
package com.dalvolix.broker.model.entity;

public class Material {
    private String id;
    private String name;
    private String logo;
    private String spec;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
