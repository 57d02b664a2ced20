/*
 * Course card attachment: parseData reads the inner data JSON into a CourseModel, and packData
 * returns that same object so CustomAttachment.toJson can wrap it in the TYPE_COURSE envelope. The
 * model is read only through its getters.
 */
package com.valdaren.im.model;

import java.io.Serializable;

/**
 * 课程卡片
 */
public class CourseAttachment extends CustomAttachment<CourseAttachment.CourseModel> {
    private CourseModel courseModel;

    public CourseAttachment() {
        super(CustomMessageType.TYPE_COURSE);
    }

    /**
     * Null until fromJson has run.
     */
    public CourseModel getCourseModel() {
        return courseModel;
    }

    @Override
    protected void parseData(String data) {
        // Gson leaves keys missing from the JSON at their defaults, 0 or null.
        courseModel = gson.fromJson(data, CourseModel.class);
    }

    @Override
    protected CourseModel packData() {
        return courseModel;
    }

    public static class CourseModel implements Serializable {
        private long kid;
        private String title;
        private String lecturerName;
        private String lecturerIconImg;
        private int resourceType; // 3 = live

        public long getKid() {
            return kid;
        }

        public String getTitle() {
            return title;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public String getLecturerIconImg() {
            return lecturerIconImg;
        }

        public int getResourceType() {
            return resourceType;
        }
    }
}
