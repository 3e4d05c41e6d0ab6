/*
 * Stand-in for the maker's text generator framework (not served by any registry), written from
 * what this project calls. generate() writes one fixed-width line per added register, in the order
 * added, into filePath/fileName: each MapText field of the register's class and superclasses is
 * placed at its startPos, size characters wide. The file is written in tempPath first and then
 * moved, so a failed run leaves no half-written file.
 */
package br.com.projetusinformatica.novelty2.text.generator

import br.com.projetusinformatica.novelty2.commons.utility.TextUtil
import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration
import br.com.projetusinformatica.novelty2.text.generator.pojo.BasicRegister

import java.lang.reflect.Field
import java.math.RoundingMode
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.text.SimpleDateFormat

class Generator {

    EnumTypeGeneration typeGeneration
    // Null writes numbers with their two decimals and no separator
    String decimalSeparator
    String maskDate
    // Written in place of a null number
    BigDecimal vrDefaultNumber
    // Drops the spaces at the end of each line
    Boolean trim
    Boolean removeAccentuation
    String fileName
    String tempPath
    String filePath

    private final List<BasicRegister> registers = []

    Generator(EnumTypeGeneration typeGeneration) {
        this.typeGeneration = typeGeneration
    }

    void addRegister(BasicRegister register) {
        registers.add(register)
    }

    boolean generate() {
        try {
            File temp = File.createTempFile('generator', '.txt', new File(tempPath))
            temp.withWriter('ISO-8859-1') { writer ->
                registers.each { register -> writer.write(line(register) + '\r\n') }
            }
            File file = new File(filePath, fileName)
            file.parentFile?.mkdirs()
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
            return true
        } catch (IOException e) {
            return false
        }
    }

    String line(BasicRegister register) {
        StringBuilder line = new StringBuilder()
        List<Field> fields = []
        for (Class type = register.class; type != null; type = type.superclass) {
            fields.addAll(type.declaredFields.findAll { it.isAnnotationPresent(MapText) })
        }
        fields.each { field ->
            MapText map = field.getAnnotation(MapText)
            int start = map.startPos() - 1
            while (line.length() < start + map.size()) {
                line.append(' ')
            }
            field.accessible = true
            line.replace(start, start + map.size(), format(field.get(register), map))
        }
        return trim ? line.toString().replaceAll(/\s+$/, '') : line.toString()
    }

    private String format(Object value, MapText map) {
        if (value instanceof Enum && map.nameEnumFuncTo()) {
            value = value."${map.nameEnumFuncTo()}"()
        }
        switch (map.format()) {
            case EnumDataFormat.numeric:
                BigDecimal number = ((value != null ? value : vrDefaultNumber) as BigDecimal).setScale(2, RoundingMode.HALF_UP)
                String text = decimalSeparator == null ? number.unscaledValue().toString() : number.toPlainString().replace('.', decimalSeparator)
                return text.padLeft(map.size(), '0')
            case EnumDataFormat.integer:
                return String.valueOf(value != null ? value : vrDefaultNumber.intValue()).padLeft(map.size(), '0')
            case EnumDataFormat.boolZeroUm:
                return value ? '1' : '0'
            case EnumDataFormat.date:
                return (value != null ? new SimpleDateFormat(maskDate).format(value) : '').padRight(map.size()).take(map.size())
            default:
                String text = value != null ? value.toString() : ''
                if (removeAccentuation) {
                    text = TextUtil.removeAccents(text)
                }
                return text.padRight(map.size()).take(map.size())
        }
    }
}
