/*
 * Groups Variable entries under a name and address; add_variable appends to the list and both
 * get_variable lookups scan it in insertion order.
 */
package com.alnenix.icarusblueplus.functions;

import java.util.ArrayList;

public class Module{
    public String Name;
    public int Address;

    public ArrayList<Variable> Variable_list = new ArrayList<>();

    public Variable get_variable(int address){
        for (Variable var : Variable_list){
            if (var.Address == address){
                return var;
            }
        }
        return null;
    }

    public Variable get_variable(String name){
        for (Variable var : Variable_list){
            if (var.Name.equals(name)){
                return var;
            }
        }
        return null;
    }

    /**
     * Duplicates are not checked, so a repeated name or address is kept and the lookups return the
     * earliest match.
     */
    public Variable add_variable(String name, int address, Variable.Variable_type type){
        Variable new_var = new Variable();

        new_var.Name = name;
        new_var.Address = address;
        new_var.Type = type;

        Variable_list.add(new_var);

        return new_var;
    }
}
