package com.welvidex.ftchat.message;

import com.welvidex.ftconsulttv.model.DrugToBuy;

/**
 * One drug of a recommendation as the signalling server sends it: the fields of a drug to buy.
 */
public class DrugInfo extends DrugToBuy {
}
