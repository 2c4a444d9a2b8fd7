package com.alnenix.icarusblueplus.functions;

import java.util.ArrayList;

/**
 * Holds modules by address and name; lookups return the first match, and duplicates are not
 * prevented.
 */
public class BluetoothData {

    public ArrayList<Module> Module_list = new ArrayList<>();

    // return the Module found in the list. If not found then null is returned
    public Module get_module(int Type)
    {
        Module module = null;

        // loop throw all module within the list
        for( Module e: Module_list )
        {
            // if module found then set module object and break the loop
            if( e.Address == Type )
            {
                // Only the first module with this address is returned.
                module = e;
                break;
            }
        }
        return module;
    }

    // return the Module found in the list. If not found then null is returned
    public Module get_module(String Name)
    {
        Module module = null;

        // loop throw all module within the list
        for( Module e: Module_list )
        {
            // if module found then set module object and break the loop
            if( e.Name.equals(Name) )
            {
                // Names are compared case-sensitively, and a module whose name is null throws an
                // exception here.
                module = e;
                break;
            }
        }
        return module;
    }

    // add a Module object to the list
    public Module add_module(String Name, int Module_Type)
    {
        // create a new Module object and add it to the list
        // parameters are Name and Module_Type
        Module module = new Module();
        module.Name = Name;
        module.Address = Module_Type;
        // Added without checking for an existing module that has the same address or name.
        Module_list.add(module);

        // return the created module object
        return module;
    }
}
