package com.lorderix.user.lorderix;

/**
 * One recharge plan as a row shows it, with the number and operator it was asked for.
 */
public class RechargeOffer_Model {

    public String price;
    public String ofrtext;
    public String validity;
    public String mobile;
    public String rech_type;
    public String opr_name;
    public String opr_icon;
    public String opr_id;
}
