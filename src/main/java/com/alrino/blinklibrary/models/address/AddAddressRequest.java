package com.alrino.blinklibrary.models.address;

public class AddAddressRequest {
}
