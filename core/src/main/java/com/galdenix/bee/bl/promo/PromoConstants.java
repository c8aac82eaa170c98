/*
 * String constants shared by the promo classes: day codes, target and deal kinds, requirement
 * types, the map keys Promo uses, the deal modes getDealMode returns, and user messages.
 */
package com.galdenix.bee.bl.promo;

public interface PromoConstants {
    /**
     * lessPrioritas is a format pattern with one %s placeholder; the other messages are fixed
     * text.
     */
    String
    SUNDAY = "SUN",MONDAY="MON",TUESDAY="TUE",WEDNESDAY="WED",THURSDAY="THU",FRIDAY="FRI",SATURDAY="SAT",WEEKEND="WKN",WEEKDAY="WKD",
    TARGETITEM = "TARGETITEM",TARGETGRUP="TARGETITEMGRUP",TARGETBRAND="TARGETITEMBRAND",TARGETVENDOR="TARGETITEMVENDOR",
    SAMEITEM = "SAMEITEM",OTHERITEM = "OTHERITEM",ALLITEMCART = "ALLITEMCART",
    BONUS = "BONUS",KUPON = "KUPON",POIN = "POIN",PRIZE = "PRIZE",
    SYARAT = "S",DEAL = "D",
    DETAIL = "DETAIL",HEADER = "HEADER",
    M_ITEM = "ITEM",M_BRANCH = "BRANCH",M_BRAND = "BRAND",M_ITGRP = "ITEMGRP1",
    NEWSALE = "NEWSALE",BPCHANGED = "BPCHANGED",
    TEBUSMURAH = "TEBUSMURAH",DISKONITEM = "DISKONITEM",BUYXGETX = "BUYXGETX",BUYXGETY = "BUYXGETY",DISKONMASTER = "DISKONMASTER",MINTOTALTEBUSMURAH = "MINTOTALTEBUSMURAH",MINTOTALBONUSITEM = "MINTOTALBONUSITEM",
    applyPromo="Promo memenuhi syarat!!",cancelPromo="Promo dibatalkan!!",failPromo="Promo tidak memenuhi syarat!!",lessPrioritas="Batalkan promo %s terlebih dulu!!";    
}
