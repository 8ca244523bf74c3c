/*
 * Holds the status, message and data strings parsed from a JSON reply with the keys
 * ResponseStatus, JSonData and ResponseMessage. Invalid or incomplete JSON, or the error
 * constructor, sets Status to 99 and leaves the other fields empty.
 */
package in.testskill.anilkumarbhardwaj.gps;

import org.json.JSONObject;

public class ServiceResponse {
    public String Status = "";
    public String Message = "";
    public String Data = "";
    public String LocalData = "";

    public ServiceResponse(String JsonResult) {
        try {
            JSONObject jObject = new JSONObject(JsonResult);
            Status = jObject.getString("ResponseStatus");
            Data = jObject.getString("JSonData");
            Message = jObject.getString("ResponseMessage");
        } catch (Exception ex) {
            Status = "99";
            Data = "";
            Message = "";
        }
    }

    public ServiceResponse(Boolean isError) {
        Status = "";
        Data = "";
        Message = "";
        if (isError) {
            Status = "99";
        }
    }
}
