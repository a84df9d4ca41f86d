/*
 * Bundles display settings as plain fields: a type code, title, description, label, width, height,
 * duration, priority and code, all with getters and setters. The full constructor fills seven of
 * them, while label and code stay null and zero until their setters are called.
 */
package com.mbridge.msdk.foundation.entity;

public final class ConfigInfo {
   private int typeCode;
   private int width;
   private String title;
   private String description;
   private int height;
   private int priority;
   private int duration;
   private String label;
   private int code;

   /**
    * Arguments come in a different order from the fields, with title before width and description
    * between width and height, so callers must follow this order rather than the field layout.
    */
   public ConfigInfo(int typeCode, String title, int width, String description, int height, int duration, int priority) {
      this.typeCode = typeCode;
      this.title = title;
      this.width = width;
      this.description = description;
      this.height = height;
      this.duration = duration;
      this.priority = priority;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final int getTypeCode() {
      return this.typeCode;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setTypeCode(int typeCode) {
      this.typeCode = typeCode;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   public final int getWidth() {
      return this.width;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final String getDescription() {
      return this.description;
   }

   public final int getDuration() {
      return this.duration;
   }

   public final int getHeight() {
      return this.height;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final String getLabel() {
      return this.label;
   }

   /**
    * Leaves every field at its default, null or zero, for filling through the setters.
    */
   public ConfigInfo() {
   }
}
