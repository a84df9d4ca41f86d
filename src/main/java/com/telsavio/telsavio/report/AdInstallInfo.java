package com.telsavio.telsavio.report;

import java.io.Serializable;

/**
 * Install info the app hands to the layer through config2.AdManager.saveInstallBean.
 */
public class AdInstallInfo implements Serializable {
}
