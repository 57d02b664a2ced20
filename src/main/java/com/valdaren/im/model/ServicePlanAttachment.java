/*
 * Plan card attachment whose data carries only a kid. parseData reads the data into a
 * ServicePlanModel, and packData returns it for the TYPE_SERVICE_PLAN envelope.
 */
package com.valdaren.im.model;

import java.io.Serializable;

/**
 * 方案卡片
 */
public class ServicePlanAttachment extends CustomAttachment<ServicePlanAttachment.ServicePlanModel> {
    private ServicePlanModel servicePlanModel;

    public ServicePlanAttachment() {
        super(CustomMessageType.TYPE_SERVICE_PLAN);
    }

    /**
     * Null until fromJson has run.
     */
    public ServicePlanModel getServicePlanModel() {
        return servicePlanModel;
    }

    @Override
    protected void parseData(String data) {
        // A data object without kid gives kid 0.
        servicePlanModel = gson.fromJson(data, ServicePlanModel.class);
    }

    @Override
    protected ServicePlanModel packData() {
        return servicePlanModel;
    }

    public static class ServicePlanModel implements Serializable {
        private long kid;

        public long getKid() {
            return kid;
        }
    }
}
