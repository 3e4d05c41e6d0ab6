/*
 * Stand-in for the maker's text generator framework (not served by any registry): marks a class
 * whose MapText fields make one line of a generated file.
 */
package br.com.projetusinformatica.novelty2.text.generator.pojo

interface BasicRegister {
}
