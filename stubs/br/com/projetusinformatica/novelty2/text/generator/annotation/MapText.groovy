/*
 * Stand-in for the maker's text generator framework (not served by any registry), written from
 * what this project calls: places a field's value at startPos, size characters wide, in the
 * given format; an enum value goes through its method named by nameEnumFuncTo.
 */
package br.com.projetusinformatica.novelty2.text.generator.annotation

import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat

import java.lang.annotation.ElementType
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.annotation.Target

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface MapText {
    int startPos()
    int size()
    EnumDataFormat format()
    String nameEnumFuncTo() default ''
    String nameEnumFuncFrom() default ''
}
