/*
 * Stand-in for the maker's utility library (not served by any registry), written from what this
 * project calls. A reference (referencia) is a month and year written MM/yyyy, as formatRef
 * writes it and as the ERP keeps it in ICMS.referencia.
 */
package br.com.projetusinformatica.novelty2.commons.utility

import java.text.SimpleDateFormat

class DateTimeUtil {

    static final String REFERENCIA = 'MM/yyyy'

    // The given day of the reference's month, at midnight
    static Date parse(int day, String referencia) {
        SimpleDateFormat formatter = new SimpleDateFormat('dd/' + REFERENCIA)
        formatter.lenient = false
        return formatter.parse(day + '/' + referencia)
    }

    // The last day of the reference's month, at midnight
    static Date parseLastDay(String referencia) {
        Calendar calendar = Calendar.getInstance()
        calendar.time = parse(1, referencia)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return calendar.time
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date)
    }

    static String formatRef(Date date) {
        return format(date, REFERENCIA)
    }
}
