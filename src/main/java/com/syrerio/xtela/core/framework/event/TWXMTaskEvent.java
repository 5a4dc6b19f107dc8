/*
 * Extends the endpoint event with record, task, constraint and event-record fields and dispatches
 * through the ten-argument notify form. BufferedEventDispatcher turns that form back into a
 * TWXMTaskEvent, so a round trip through it rebuilds the dispatched fields.
 */
package com.syrerio.xtela.core.framework.event;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class TWXMTaskEvent extends TWXMEndpointEvent {
    protected String recordID;
    protected String taskID;
    protected String constraintID;
    protected String eventRecord;

    /**
     * These three fields are set only through their accessors; neither dispatch nor display
     * includes them, so a dispatch round trip leaves them at 0 or null.
     */
    protected int logID;
    protected int facilityID;
    protected String renderedAnnotation_en_US;


    public TWXMTaskEvent(String source) {
        super(source);
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setConstraintID(String constraintID) {
        this.constraintID = constraintID;
    }

    public String getConstraintID() {
        return constraintID;
    }

    public void setEventRecord(String eventRecord) {
        this.eventRecord = eventRecord;
    }

    public String getEventRecord() {
        return eventRecord;
    }

    public int getLogID() {
	return this.logID;
    }

    public void setLogID(int logID) {
	this.logID = logID;
    }

    public int getFacilityID() {
	return this.facilityID;
    }

    public void setFacilityID(int facilityID) {
	this.facilityID = facilityID;
    }

    public String getRenderedENAnnotation() {
	return this.renderedAnnotation_en_US;
    }

    public void setRenderedENAnnotation(String renderedAnnotation) {
	this.renderedAnnotation_en_US = renderedAnnotation;
    }



    public void dispatch(EventDispatcher eventDispatcher) throws IOException {
        // The source is cast to String and sent as parentContainerID; the cast holds because the
        // only constructor takes a String source. recordID goes in the position
        // BufferedEventDispatcher reads as errorType.
        eventDispatcher.notify(this.eventID, this.priority, this.endpointID, (String) this.getSource(), new Date(eventTimeStamp), this.recordID, this.constraintID, this.annotation, this.taskID, this.eventRecord);
    }

    public void display(PrintWriter out) {
        // Inherited fields print first, then the task fields, so trace text lists them from base
        // class to subclass.
        super.display(out);
        out.println("recordID: " + this.recordID);
        out.println("taskID: " + this.taskID);
        out.println("constraintID: " + this.constraintID);
        out.println("eventRecord: " + this.eventRecord);
    }
}
