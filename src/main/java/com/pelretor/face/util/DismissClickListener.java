/*
 * Cancel action for the update dialog; it only closes the dialog.
 */
package com.pelretor.face.util;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }

}
