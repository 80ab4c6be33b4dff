/*
 * Holds one eKYC request or response record as a flat set of String properties, each read and
 * written only through a matching getter and setter pair. Nothing is parsed, trimmed, validated or
 * defaulted: every field starts as null and keeps exactly the reference last passed to its setter.
 * Address data exists twice, once as whole strings such as current_address and pincode and once
 * split into Corr* and Perm* lines, city, state, country and pin. The class never copies values
 * between the two sets. With no equals or hashCode, two instances holding the same values are
 * still unequal under equals.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

public class EKYCRequestResponseGetSet {

    /**
     * All fields are plain Strings that start as null; no constructor sets them, so an instance
     * built with new has every getter returning null until the matching setter runs.
     */
    private String execution_request_id;
    private String reference_id;
    private String id;
    private String state;
    private String action_ref;
    private String id_proof_type;
    private String face_match_status;
    private String type;
    private String details;
    private String face_match_obj_type;
    /**
     * Flags such as processing_done and reminder_registered are kept as text, not booleans; a
     * caller testing them must parse, for example Boolean.parseBoolean("TRUE") gives true while
     * "yes" or null gives false.
     */
    private String processing_done;
    private String actions;
    private String customer_identifier;
    private String reminder_registered;
    private String transaction_id;
    private String name;
    /**
     * image holds text only, so binary data has to be encoded to a String before setImage, and
     * getImage returns it in that same encoded form.
     */
    private String image;
    private String status;
    private String validation_result;
    private String obj_analysis_status;
    private String document_type;
    /**
     * created_at and updated_at, like completed_at below, are stored as given with no date
     * parsing, so their format is whatever the caller supplied.
     */
    private String created_at;
    private String updated_at;
    private String request_details;
    /**
     * expire_in_day is text too: Integer.parseInt("7") yields 7, while parseInt on null or "seven"
     * throws NumberFormatException, so any day arithmetic belongs to the caller.
     */
    private String expire_in_day;
    private String customer_name;
    private String completed_at;

    /**
     * Each getter returns the stored reference as is, with no defaulting; a field never set reads
     * back as null.
     */
    public String getAction_ref() {
        return action_ref;
    }

    public String getActions() {
        return actions;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * current_address and the other snake_case address fields read here are declared further down;
     * Java lets a method use a field declared later in the class body.
     */
    public String getCurrent_address() {
        return current_address;
    }

    public String getCurrent_address_details() {
        return current_address_details;
    }

    public String getCustomer_identifier() {
        return customer_identifier;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getDetails() {
        return details;
    }

    public String getDistrict_or_city() {
        return district_or_city;
    }

    public String getDob() {
        return dob;
    }

    public String getDocument_type() {
        return document_type;
    }

    public String getExecution_request_id() {
        return execution_request_id;
    }

    public String getExpire_in_day() {
        return expire_in_day;
    }

    public String getFace_match_obj_type() {
        return face_match_obj_type;
    }

    public String getFace_match_status() {
        return face_match_status;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getId_proof_type() {
        return id_proof_type;
    }

    public String getImage() {
        return image;
    }

    public String getLocality_or_post_office() {
        return locality_or_post_office;
    }

    public String getName() {
        return name;
    }

    public String getObj_analysis_status() {
        return obj_analysis_status;
    }

    /**
     * permanent_address and permanent_address_details are separate from PermAddr1 to PermAddr3 and
     * the other Perm* fields; changing one group leaves the other untouched.
     */
    public String getPermanent_address() {
        return permanent_address;
    }

    public String getPermanent_address_details() {
        return permanent_address_details;
    }

    /**
     * pincode is independent of CorrPin and PermPin; nothing here derives one from another.
     */
    public String getPincode() {
        return pincode;
    }

    public String getProcessing_done() {
        return processing_done;
    }

    public String getReference_id() {
        return reference_id;
    }

    public String getReminder_registered() {
        return reminder_registered;
    }

    public String getRequest_details() {
        return request_details;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getValidation_result() {
        return validation_result;
    }

    /**
     * Whole-string address fields; the split Corr* and Perm* fields further down form a second,
     * unlinked copy of address data.
     */
    private String current_address;
    private String current_address_details;
    private String district_or_city;
    private String dob;

    private String gender;
    private String locality_or_post_office;
    private String permanent_address;
    private String permanent_address_details;
    private String pincode;

    /**
     * Setters store the argument exactly as passed, with no trimming, validation or null check, so
     * null or "" are accepted and the last call wins.
     */
    public void setAction_ref(String action_ref) {
        this.action_ref = action_ref;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Setting current_address does not fill CorrAddr1, CorrCity or any other Corr* field, and
     * setting those does not change current_address.
     */
    public void setCurrent_address(String current_address) {
        this.current_address = current_address;
    }

    public void setCurrent_address_details(String current_address_details) {
        this.current_address_details = current_address_details;
    }

    public void setCustomer_identifier(String customer_identifier) {
        this.customer_identifier = customer_identifier;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDistrict_or_city(String district_or_city) {
        this.district_or_city = district_or_city;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    public void setExecution_request_id(String execution_request_id) {
        this.execution_request_id = execution_request_id;
    }

    public void setExpire_in_day(String expire_in_day) {
        this.expire_in_day = expire_in_day;
    }

    public void setFace_match_obj_type(String face_match_obj_type) {
        this.face_match_obj_type = face_match_obj_type;
    }

    public void setFace_match_status(String face_match_status) {
        this.face_match_status = face_match_status;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_proof_type(String id_proof_type) {
        this.id_proof_type = id_proof_type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocality_or_post_office(String locality_or_post_office) {
        this.locality_or_post_office = locality_or_post_office;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObj_analysis_status(String obj_analysis_status) {
        this.obj_analysis_status = obj_analysis_status;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public void setPermanent_address_details(String permanent_address_details) {
        this.permanent_address_details = permanent_address_details;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setProcessing_done(String processing_done) {
        this.processing_done = processing_done;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public void setReminder_registered(String reminder_registered) {
        this.reminder_registered = reminder_registered;
    }

    public void setRequest_details(String request_details) {
        this.request_details = request_details;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setValidation_result(String validation_result) {
        this.validation_result = validation_result;
    }

    /**
     * Split address fields with capitalized names; the Corr* and Perm* groups each hold three
     * address lines plus city, state, country and pin.
     */
    private String CorrPin;
    private String CorrAddr1;
    private String CorrAddr2;
    private String CorrAddr3;
    private String CorrCity;
    private String CorrCountry;
    private String Corrstate;
    private String PermAddr1;
    private String PermAddr2;
    private String PermAddr3;
    private String PermCity;
    private String PermCountry;
    private String Permstate;
    private String PermPin;

    /**
     * Getter names keep the field's spelling after get, so the state getters are getCorrstate and
     * getPermstate with a lowercase s, unlike getCorrCity.
     */
    public String getCorrPin() {
        return CorrPin;
    }

    public String getCorrAddr1() {
        return CorrAddr1;
    }

    public String getCorrAddr2() {
        return CorrAddr2;
    }

    public String getCorrAddr3() {
        return CorrAddr3;
    }

    public String getCorrCity() {
        return CorrCity;
    }

    public String getCorrCountry() {
        return CorrCountry;
    }

    public String getCorrstate() {
        return Corrstate;
    }

    public String getPermAddr1() {
        return PermAddr1;
    }

    public String getPermAddr2() {
        return PermAddr2;
    }

    public String getPermAddr3() {
        return PermAddr3;
    }

    public String getPermCity() {
        return PermCity;
    }

    public String getPermCountry() {
        return PermCountry;
    }

    public String getPermstate() {
        return Permstate;
    }

    public String getPermPin() {
        return PermPin;
    }

    /**
     * Each setter's parameter differs from its field only in the case of the first letter, e.g.
     * corrPin versus CorrPin, and the this. prefix names the target field explicitly.
     */
    public void setCorrPin(String corrPin) {
        this.CorrPin = corrPin;
    }

    public void setCorrAddr1(String corrAddr1) {
        this.CorrAddr1 = corrAddr1;
    }

    public void setCorrAddr2(String corrAddr2) {
        this.CorrAddr2 = corrAddr2;
    }

    public void setCorrAddr3(String corrAddr3) {
        this.CorrAddr3 = corrAddr3;
    }

    public void setCorrCity(String corrCity) {
        this.CorrCity = corrCity;
    }

    public void setCorrCountry(String corrCountry) {
        this.CorrCountry = corrCountry;
    }

    public void setCorrstate(String corrstate) {
        this.Corrstate = corrstate;
    }

    public void setPermAddr1(String permAddr1) {
        this.PermAddr1 = permAddr1;
    }

    public void setPermAddr2(String permAddr2) {
        this.PermAddr2 = permAddr2;
    }

    public void setPermAddr3(String permAddr3) {
        this.PermAddr3 = permAddr3;
    }

    public void setPermCity(String permCity) {
        this.PermCity = permCity;
    }

    public void setPermCountry(String permCountry) {
        this.PermCountry = permCountry;
    }

    /**
     * setPermstate takes permState, with a capital S, but writes the Permstate field that
     * getPermstate reads.
     */
    public void setPermstate(String permState) {
        this.Permstate = permState;
    }

    public void setPermPin(String permPin) {
        this.PermPin = permPin;
    }
}
