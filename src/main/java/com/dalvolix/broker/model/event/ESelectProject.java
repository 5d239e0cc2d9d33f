/*
 * Holds one Project given at construction, with no setter, so the reference never changes
 * afterwards.
 */
package com.dalvolix.broker.model.event;

import com.dalvolix.broker.model.entity.Project;

public class ESelectProject {

    private Project project;

    /**
     * 选中的项目
     */
    public ESelectProject(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
