/*
 * Read-only holder for a face comparison reply: request id, result, exceptions block and error
 * message, with getters and no setters or constructors. The nested types each carry one number:
 * the match confidence as a double and id_attacked as an int.
 */
package com.valrevex.wallet.Resp;

/**
 * The Face++ verify reply: result_faceid is null when the comparison failed, and error_message
 * then says why.
 */
public class VerifyResp {

    private String request_id;
    private ResultFaceid result_faceid;
    private IdExceptions id_exceptions;
    private String error_message;

    public String getRequest_id() {
        return request_id;
    }

    public ResultFaceid getResult_faceid() {
        return result_faceid;
    }

    public IdExceptions getId_exceptions() {
        return id_exceptions;
    }

    public String getError_message() {
        return error_message;
    }

    public static class ResultFaceid {
        private double confidence;

        public double getConfidence() {
            return confidence;
        }
    }

    public static class IdExceptions {
        private int id_attacked;

        public int getId_attacked() {
            return id_attacked;
        }
    }
}
